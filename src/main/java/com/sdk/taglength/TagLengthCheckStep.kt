package com.sdk.taglength

import com.s.ee.Phase
import com.s.ee.UiOutcomeListener
import com.sdk.flow.FlowContext
import com.sdk.processing.ProcessingTlvData
import com.sdk.validation.TagValidationStep
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/**
 * Checks the length of one of the card's tags (a missing tag has length 0): outside the expected
 * range the application ends as invalid data.
 */
class TagLengthCheckStep(private val tagNumber: EmvTag, expectedLengthRange: IntRange) :
    TagValidationStep<ProcessingTlvData>(expectedLengthRange) {

    override fun resolveTlv(context: FlowContext<ProcessingTlvData>): Tlv = context.state.findTlv(tagNumber.tag())

    override fun onInvalid(tlv: Tlv, context: FlowContext<ProcessingTlvData>) {
        UiOutcomeListener.DefaultImpls.reportOutcome(context, Phase.INVALID_DATA, null, false, 6)
    }

    override fun stepName() = "TagLengthCheckStep[${tagNumber.tag()}]"
}
