/*
 * Checks the Application File Locator tag in the processing state using the inherited tag
 * validation. When that tag is valid, the step starts a child flow over the same processing data.
 * The child flow checks the lengths of four other card tags in order: track 2, PAN sequence
 * number, effective date and application version. When the child flow completes, this step's own
 * context is cancelled.
 */
package com.sdk.afl

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.ee.ValueProvider as ChildFlowInput
import com.s.flow.FlowBuilder
import com.sdk.flow.FlowContext
import com.sdk.processing.ProcessingTlvData
import com.sdk.taglength.TagLengthCheckStep
import com.sdk.validation.TagValidationStep

class FileLocatorStep : TagValidationStep<ProcessingTlvData>() {
    /**
     * These are the allowed length ranges passed to the child length checks. Track 2 accepts any
     * length from 0 to 19. The sequence number, effective date and version each accept exactly one
     * length: 1, 3 and 2.
     */
    private val recordRange: IntRange = IntRange(0, 19)
    private val sequenceRange: IntRange = IntRange(1, 1)
    private val effectiveDateRange: IntRange = IntRange(3, 3)
    private val versionRange = IntRange(2, 2)

    override fun resolveTlv(context: FlowContext<ProcessingTlvData>): Tlv =
        context.state.findTlv(EmvTag.APPLICATION_FILE_LOCATOR_AFL.tag())

    override fun onValid(tlv: Tlv?, context: FlowContext<ProcessingTlvData>) {
        // The child flow's input is built from this context's current state, so the length checks
        // look at the tags already collected.
        val childInitialData = context.state
        val childFlowCallback =
            FlowBuilder<ProcessingTlvData>()
                .add(TagLengthCheckStep(tagNumber = EmvTag.TRACK_2_EQUIVALENT_DATA, expectedLengthRange = recordRange))
                .add(TagLengthCheckStep(tagNumber = EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER, expectedLengthRange = sequenceRange))
                .add(TagLengthCheckStep(tagNumber = EmvTag.APPLICATION_EFFECTIVE_DATE, expectedLengthRange = effectiveDateRange))
                .add(TagLengthCheckStep(tagNumber = EmvTag.APPLICATION_VERSION_NUMBER_CARD, expectedLengthRange = versionRange))
                .onComplete { context.cancel() }
                .asStateListener()
        context.createChild(ChildFlowInput(childInitialData), childFlowCallback)
    }

    override fun stepName() = "ApplicationFileLocatorStep"
}
