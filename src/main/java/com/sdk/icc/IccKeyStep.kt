package com.sdk.icc

import com.s.ch.OfflineAuthData
import com.s.ee.FlowStep
import com.sdk.flow.FlowContext

/**
 * Recovers the ICC public key from its certificate with the issuer public key; the signed dynamic
 * data is verified with it next. A certificate that fails a check marks CDA failed and ends the checks.
 */
class IccKeyStep : FlowStep<Any?> {
    override fun execute(context: FlowContext<*>) {
        val data = context.authData() as OfflineAuthData
        val key = data.iccKeyRetriever.value.retrieve()
        if (key == null) {
            context.processingData().p().setFailureFlag()
            context.cancel()
        } else {
            data.recovered = key
            context.proceed()
        }
    }
}
