package com.s.flow

import com.s.ee.FlowExecution
import com.zalratec.command.CommandResponse
import com.zalratec.flow.StepContext

/**
 * A flow execution as the data storage write sees it: the processing data, tasks whose results
 * come back to the flow, and the card's write command.
 */
class TransactionContext(val execution: FlowExecution<*>) {

    fun processingData() = execution.processingData()

    /** The step is done: the flow goes on. */
    fun built() = execution.proceed()

    fun executeAsync(action: () -> Unit, onSuccess: (Unit) -> Unit, onFailure: (Throwable) -> Unit) =
        execution.runTask(action, onSuccess, onFailure)

    /** Sends a write data storage template's value to the card. */
    fun transceiver() = object : Transceiver {
        override fun send(data: ByteArray) = StepContext.Reader(execution).writeDataStorage(data)
    }

    interface Transceiver {
        fun send(data: ByteArray): CommandResponse
    }
}
