/*
 * Checks that one required tag in the transaction's card data passes the inherited range
 * validation. The flow proceeds when the tag is valid and is cancelled when it is not.
 */
package com.sdk.tagcheck

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.flow.FlowContext
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData as TransactionState
import com.sdk.validation.TagValidationStep

class MandatoryCheckTagValidationStep(
    private val requiredTag: EmvTag,
    range: IntRange?
) :
    TagValidationStep<TransactionState>(range) {

    /**
     * Uses the first tag that matches. If no tag matches, a Tlv that holds only the tag is
     * returned, so validation runs on that Tlv instead of on null.
     */
    override fun resolveTlv(context: FlowContext<TransactionState>): Tlv =
        context.state.cardData.tlvs.firstOrNull { tlv ->
            tlv.tag == requiredTag.tag()
        } ?: Tlv(requiredTag.tag())

    override fun onValid(tlv: Tlv?, context: FlowContext<TransactionState>) {
        context.proceed()
    }

    override fun onInvalid(tlv: Tlv, context: FlowContext<TransactionState>) {
        context.cancel()
    }

    override fun stepName(): String {
        return "MandatoryCheckTagValidationStep[${requiredTag.tag()}]"
    }
}
