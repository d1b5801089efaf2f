package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * A unit of work with built in tracking of
 * - started / finished state
 * - reporting success or failure
 */
internal abstract class Operation : TerminalRunnable {
    abstract val repository: TerminalSessionRepository
    abstract val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>

    /**
     * True after [onSuccess] is called.
     */
    var completed: Boolean = false
        private set

    /**
     * True after [run] begins.
     */
    var started: Boolean = false
        private set

    /**
     * Get this lock inside of a synchronized block and then set [started]
     * before leaving the synchronized block, so that concurrent accesses
     * to [started] (e.g. by [CancelableOperation]) can be safely synchronized.
     */
    protected val stateLock: Any = Any()

    private val _metadata = mutableMapOf<String, String>()
    /**
     * Returns a copy, so callers never see later changes to the internal map.
     */
    val metaData: Map<String, String> get() = _metadata.toMap()

    override fun isCompleted(): Boolean = completed

    /**
     * Marks the operation as started.
     */
    override fun run() {
        // Set under stateLock so CancelableOperation sees started and canceled consistently.
        synchronized(stateLock) {
            started = true
        }
    }

    /**
     * Sets [Operation.completed] to true, clears the previous refund params and clears
     * out [TerminalSessionRepository.operationInProgress] in [repository].
     */
    open fun onSuccess() {
        completed = true
        repository.apply {
            // The current operation is only read here; its value is not used
            operationInProgress
            previousRefundParams = null
            // Both successful and failed operations free the slot, so the next operation can run.
            operationInProgress = nullOperation()
        }
    }

    /**
     * Logs that the operation failed and clears out [TerminalSessionRepository.operationInProgress] in [repository].
     *
     * @param e [TerminalException] to be logged as part of this operation's failed status.
     */
    override fun onFailure(e: TerminalException) {
        logger.e(e)
        repository.apply {
            operationInProgress = nullOperation()
        }
    }
}
