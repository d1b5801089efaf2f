/*
 * Depending on the result of j for the signed dynamic application data tag, this either proceeds
 * at once or runs a five-step child flow in a fixed order: key retrieval, issuer key, ICC key,
 * signature and ProcessingVerifier.
 */
package com.sdk.authentication

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.s.ch.OfflineAuthDataProvider as ReadCaIcAn
import com.s.flow.FlowBuilder
import com.sdk.flow.FlowContext
import com.s.ee.FlowStep
import com.sdk.icc.IccKeyStep
import com.sdk.issuer.IssuerKeyStep
import com.sdk.oda.OdaVerificationStep as SignatureStep
import com.lorlatec.oda.CaPublicKeyCheck as KeyRetrievalStep
import com.lorlatec.oda.ProcessingVerifier

class SignedDynamicDataStep : FlowStep<Any?> {
    override fun execute(context: FlowContext<*>) {
        val tlv = context.processingData().j(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tag())
        tlv?.content
        if (tlv != null) {
            // The child completion handler calls proceed on the context it is handed, which hands
            // control back once all chained steps are done.
            val childFlowCallback =
                FlowBuilder<Any?>()
                    .add(KeyRetrievalStep())
                    .add(IssuerKeyStep())
                    .add(IccKeyStep())
                    .add(SignatureStep())
                    .add(ProcessingVerifier())
                    .onComplete { childContext -> childContext.proceed() }
                    .asStateListener()
            // The child starts from a new ReadCaIcAn instance, not from the parent's data.
            context.createChild(ReadCaIcAn(), childFlowCallback)
        } else {
            context.proceed()
        }
    }
}
