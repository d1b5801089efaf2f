package com.zalratec.flow

import com.lorrerex.channel.CardChannel
import com.s.ee.FlowExecution
import com.s.task.Task
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.zalratec.command.CommandResponse

/**
 * A flow execution as the data storage steps see it: complete() runs the next step of the chain,
 * skip() ends the chain (the flow that started it goes on); card commands and the caller's data
 * storage answer run as tasks, whose results come back to the flow.
 */
class StepContext<T>(val execution: FlowExecution<T>) {

    fun processingData(): ProcessingData = execution.processingData()

    fun stepData(): T = execution.data

    fun complete() = execution.proceed()

    fun skip() = execution.terminate()

    /** Runs the action as a task; its result goes to onSuccess, a thrown error to onFailure. */
    fun <R> runTask(action: () -> R, onSuccess: (R) -> Unit, onFailure: (Throwable) -> Unit) =
        execution.runTask(action, onSuccess, onFailure)

    /** Runs the action as a task; a failed action ends the run as a processing error. */
    fun <R> startWith(action: () -> R, onTaskSuccess: (R) -> Unit) =
        runTask(action, onTaskSuccess) { reportOutcome(2, UiRequest.MessageIdentifier.PROCESSING_ERROR) }

    fun startTimeout(timeoutMs: Long, action: () -> Unit): Task<Unit> = execution.scheduleTimeout(timeoutMs, action)

    /** Ends the run with END_APPLICATION, the message shown with the phase's reader status. */
    fun reportOutcome(phase: Int, messageIdentifier: UiRequest.MessageIdentifier) =
        execution.showMessage(phase, messageIdentifier, false)

    fun reader() = Reader(execution)

    fun dataStorageHandler() = DataStorageHandler(execution)

    /** The card commands of data storage, over the session's card channel. */
    class Reader(private val execution: FlowExecution<*>) {
        /** READ RECORD of the record number in the file that P2 names. */
        fun readRecord(recordNumber: Int, p2: Int) = send(byteArrayOf(0x00, 0xB2.toByte(), recordNumber.toByte(), p2.toByte(), 0x00))

        /** GET DATA of the data storage directory (BF60). */
        fun requestDirectory() = send(byteArrayOf(0x80.toByte(), 0xCA.toByte(), 0xBF.toByte(), 0x60, 0x00))

        /** PUT DATA of a write data storage template (BF61) with the given value. */
        fun writeDataStorage(value: ByteArray) =
            send(byteArrayOf(0x80.toByte(), 0xDA.toByte(), 0xBF.toByte(), 0x61, value.size.toByte()) + value)

        private fun send(command: ByteArray) =
            CommandResponse((execution.session.readerConnection as CardChannel).connector.transceive(command))
    }

    /** Hands a data storage request to the caller, whose answer comes back through the callback. */
    class DataStorageHandler(private val execution: FlowExecution<*>) {
        fun handle(request: DataStorageRequest, callback: (DataStorageResponse) -> Unit) =
            execution.session.callback.processDataStorage(request, callback)
    }
}
