package com.sdk.issuer

import com.s.ch.OfflineAuthData
import com.s.ee.FlowStep
import com.sdk.flow.FlowContext

/**
 * Recovers the issuer public key from its certificate with the CA public key; the ICC key is
 * recovered with it next. A certificate that fails a check marks CDA failed and ends the checks.
 */
class IssuerKeyStep : FlowStep<Any?> {
    override fun execute(context: FlowContext<*>) {
        val data = context.authData() as OfflineAuthData
        val key = data.odaKeyRetriever.value.retrieve()
        if (key == null) {
            context.processingData().p().setFailureFlag()
            context.cancel()
        } else {
            data.key = key
            context.proceed()
        }
    }
}
