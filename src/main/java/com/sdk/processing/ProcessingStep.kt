/*
 * Base for steps that send a processing options command to the reader and record the result. start
 * hands control to the subclass's startProcessing, which must end by calling continueProcessing
 * with optional extended data. continueProcessing stores that data and takes one of three paths:
 * resume from a stored state, build and store a command and then send, or just send. Sending runs
 * through stepContext.execute. On success the result is written to processingResult and the step
 * completes; on error the step fails.
 */
package com.sdk.processing

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dx.FeatureRecord as ProcessingCommand
import com.sdk.flow.StepContext
import com.s.s.GpoResponse as CommandResult
import com.elvevo.session.TransactionContext as TransactionState

/**
 * Base step that sends the processing command and stores its result.
 */
abstract class ProcessingStep(protected val stepContext: StepContext<TransactionState>) {
    companion object {
        /**
         * Continues processing without extended logging data.
         */
        @JvmStatic
        fun skipProcessing(step: ProcessingStep) {
            step.continueProcessing(null)
        }
    }
    /**
     * Written only by continueProcessing; read by extendedDataBytes and by the command builder, so
     * it has to be set before anything is sent.
     */
    private var extendedData: Tlv? = null

    /**
     * Starts the step's own work.
     */
    protected abstract fun startProcessing()

    /**
     * Transaction flags that should be used when building the processing command.
     */
    protected abstract fun transactionFlags(): Int

    /**
     * Creates and sends the processing command.
     */
    protected abstract fun createRequest(): CommandResult

    /**
     * Starts the step.
     */
    fun start() {
        startProcessing()
    }

    /**
     * Continue with processing step for extended logging data.
     */
    protected fun continueProcessing(tlv: Tlv?) {
        extendedData = tlv
        with(stepContext.processingData()) {
            // Without resume support nothing is stored. With it, a resuming transaction replays
            // saved state, and a fresh one saves a command first.
            if (resumeSupported) {
                // This path builds its bytes from the resume context and never calls
                // createRequest, so the extended data set above is not sent here.
                if (resuming) {
                    val resume = stepContext.resumeContext()
                    connectWithCallback {
                        stepContext.reader()
                            .resumeProcessingOptions(
                                resume.getState(),
                                Tlv(
                                    EmvTag.COMMAND_TEMPLATE.tag(),
                                    resume.getDataList().toByteArray()
                                ).toByteArray()
                                    .plus(
                                        resume.getTlv()?.toByteArray()
                                            ?: byteArrayOf()
                                    )
                            )

                    }
                } else {
                    with(stepContext.processingData()) {
                        val resume = stepContext.resumeContext()
                        // The feature and version contents are copied with copyOf, so the stored
                        // command does not share those byte arrays with the processing data.
                        val command = ProcessingCommand.Builder(
                            tlvStore(), transactionFlags()
                        ).apply {
                            candidateAid = entryPoint.selectedCandidate?.aid
                            featureDescriptor.content = featureData()?.toByteArray()?.copyOf()
                            versionNumber.content = versionData()?.content?.copyOf()
                            extraTlv = extendedData?.copy()
                        }
                        // Keep the command so that processing can be resumed later.
                        resume.store(command.build())
                    }
                    // RequestFactory calls the subclass's createRequest, which reads extendedData
                    // through extendedDataBytes.
                    connectWithCallback(RequestFactory(this@ProcessingStep))
                }
            } else {
                connectWithCallback(RequestFactory(this@ProcessingStep))
            }
        }
    }

    /**
     * Encoded processing data.
     */
    protected fun processingDataBytes(): ByteArray {
        return stepContext.processingData().tlvStore().toByteArray()
    }

    /**
     * Extended logging data bytes, empty when there are none.
     */
    protected fun extendedDataBytes(): ByteArray {
        return extendedData?.toByteArray() ?: byteArrayOf()
    }

    private fun connectWithCallback(function: () -> CommandResult) {
        stepContext.execute(
            function,
            {
                stepContext.processingData().processingResult =
                    when {
                        // A missing result and one with isExecutionFailed are both stored as null,
                        // yet the step still completes; only the error callback fails it.
                        it == null ||
                                it.isExecutionFailed -> {
                            null
                        }
                        else -> it
                    }
                stepContext.completeStep()
            },
            {
                stepContext.failStep()
            }
        )
    }

    /**
     * Wraps the step as the zero-argument function that execute expects, so createRequest is
     * called only when execute runs it.
     */
    class RequestFactory internal constructor(
        private val owner: ProcessingStep
    ): () -> CommandResult {
        companion object {
            @JvmField
            var callCount: Int = 0
            @JvmField
            var cachedStartTime: Int = 0

            /**
             * Process start time, refreshed once every 7134580 calls.
             */
            @JvmStatic
            fun startTime(): Int {
                val count = callCount
                callCount = count + 1
                // The first call (count 0) reads the start time, calls with counts 1 to 7134579
                // return the cached value, and the call with count 7134580 reads it again.
                if (count % 7134580 != 0) {
                    return cachedStartTime
                }
                // getStartElapsedRealtime returns a Long, which toInt narrows to fit the Int
                // cache.
                cachedStartTime = android.os.Process.getStartElapsedRealtime().toInt()
                return cachedStartTime
            }
        }

        override fun invoke(): CommandResult {
            return owner.createRequest()
        }
    }
}
