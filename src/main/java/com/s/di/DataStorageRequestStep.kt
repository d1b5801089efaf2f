/*
 * Hands a data storage request built from the processing data to the data storage handler, then
 * waits up to 30 seconds for its callback. The timeout action and the callback race on one
 * AtomicBoolean, so whichever sets it first acts and the other does nothing. The timeout reports a
 * FAILED outcome. The callback stores the data storage when it is valid and completes the step.
 */
package com.s.di

import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.s.dg.ReadDataStorageData
import com.s.ee.Phase
import com.zalratec.flow.StepContext
import com.s.task.Task as FlowTimeout
import com.s.ds.ByteCodec
import java.util.concurrent.atomic.AtomicBoolean

class DataStorageRequestStep : ReaderStep<ReadDataStorageData> {

    private val timeoutMillis: Long = 30000

    private var timeout: FlowTimeout<Unit>? = null

    private val completed = AtomicBoolean(false)

    override fun execute(context: StepContext<ReadDataStorageData>) {
        timeout = context.startTimeout(
            timeoutMillis,
            action = {
                if (!completed.getAndSet(true)) {
                    context.reportOutcome(
                        Phase.FAILED, UiRequest.MessageIdentifier.PROCESSING_ERROR,
                    )
                }
            }
        )
        val request = DataStorageRequest(context.processingData())
        val data = context.processingData()

        // Values read without being used
        request.pdol
        request.pdolUpdate
        request.resumeTransaction
        data.dataStorageState()
        request.cardFeatureDescriptor
        request.dataStorageDirectory
        request.dataContainersRecords.map {
            ByteCodec.toHexString(it.containerId) to ByteCodec.toHexString(it.containerContent)
        }

        context.dataStorageHandler().handle(
            request
        ) {
            // Cancelling first stops a pending timeout. If the timeout has already set the flag,
            // the callback's result is dropped.
            timeout?.cancel()
            if (!completed.getAndSet(true)) {
                it.dataStorageUpdatedTemplate
                it.commitControlSettings
                it.pdolUpdate
                if (it.isValid()) {
                    // An invalid response leaves any existing data storage unchanged but still
                    // completes the step.
                    context.processingData().dataStorage = it.toDataStorage()
                }
                context.complete()
            }
        }
    }
}
