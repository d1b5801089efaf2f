/*
 * Requests extended logging data before the processing command is sent, when processing data has
 * it enabled; otherwise it continues straight away with no extended data. On the enabled path, a
 * timeout and the response callback race, and the shared callbackFired flag lets only the first
 * one act. The timeout reports a processing error to the UI. The response cancels the timeout and
 * passes its extendedLoggingData to continueProcessing. The command built in createRequest is a
 * COMMAND_TEMPLATE TLV wrapping the encoded processing data, followed by any extended data bytes.
 */
package com.sdk.processing

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.s.task.Task as Cancellable
import com.s.ee.Phase
import com.sdk.flow.StepContext
import com.s.ee.UiOutcomeListener
import com.elvevo.session.TransactionContext as TransactionState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Processing step that first requests extended logging data when it is enabled.
 */
class ExtendedLoggingStep(
    context: StepContext<TransactionState>
): ProcessingStep(context) {
    companion object {
        private const val PROCESSING_TIMEOUT = 30000L
    }
    internal var timeoutHandle:
            Cancellable<Unit>? = null
    private val processingContext = context
    /**
     * Whichever of the timeout or the response runs getAndSet first sees false and acts; the later
     * one sees true and does nothing.
     */
    internal val callbackFired = AtomicBoolean(false)

    override fun transactionFlags() = 0

    override fun startProcessing() {
        if (processingContext.processingData().extendedLoggingEnabled) {
            processingContext.apply {
                timeoutHandle =
                    scheduleTimeout(PROCESSING_TIMEOUT) {
                        // For example, if the timeout fires first, a response that comes in
                        // afterwards finds the flag already true and never calls
                        // continueProcessing.
                        if (callbackFired.getAndSet(true)) return@scheduleTimeout
                        UiOutcomeListener.notifyOutcome(
                            this,
                            Phase.PROCESSING,
                            UiRequest.MessageIdentifier.PROCESSING_ERROR,
                            false
                        )
                    }
                val request =
                    ExtendedLoggingDataRequest(processingData())
                        .apply {
                            pdol
                            pdolUpdate
                            cardFeatureVersionNumber
                            cardFeatureDescriptor
                        }
                // The callback cancels the timeout before checking the flag, so a response that
                // wins the race stops the error report from being scheduled to run.
                dataExchange().processExtendedLoggingData(
                    request
                ) { response: ExtendedLoggingDataResponse ->
                    timeoutHandle?.cancel()
                    // The timeout may already have reported an error.
                    if (!callbackFired.getAndSet(true)) {
                        continueProcessing(
                            response.extendedLoggingData
                        )
                    }
                }
            }
        } else {
            ProcessingStep.skipProcessing(this)
        }
    }

    /**
     * Reached through RequestFactory after continueProcessing has set the extended data; when
     * there is none, only the template TLV is sent.
     */
    override fun createRequest() = stepContext.reader().getProcessingOptions(
        Tlv(
            EmvTag.COMMAND_TEMPLATE.tag(),
            processingDataBytes()
        ).toByteArray()
            .plus(
                extendedDataBytes()
            )
    )
}
