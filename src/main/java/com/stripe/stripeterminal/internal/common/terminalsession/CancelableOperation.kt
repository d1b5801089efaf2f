package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.models.AlreadyCompletedException
import com.stripe.transaction.CancelableOperationContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class represents a generic SDK operation that may be canceled
 */
internal abstract class CancelableOperation<CallbackType: ErrorCallback>(
    callback: CallbackType,
) : ExternalOperation<CallbackType>(callback), TerminalCancelable {
    /** Controls whether a [startCancel] call may go on if the operation is already completed */
    protected open val allowCompleteCancellation = false

    /** True if the operation was canceled before it started. Written within a synchronized(stateLock) block */
    var canceled: Boolean = false
        private set

    /** If the operation is currently in a state that cannot be canceled, this field explains why this is true */
    protected open val cannotCurrentlyBeCanceledMessage = "Operation cannot currently be canceled"

    /**
     * Starts true, so a started operation can be canceled until a subclass says otherwise.
     */
    private val currentlyCancelable = AtomicBoolean(true)

    protected fun setIsCurrentlyCancelable(isCancelable: Boolean) {
        currentlyCancelable.set(isCancelable)
        // The context is only read here; its value is not used
        cancelableOperationContext
    }
    /**
     * Remote adapters always report cancelable, whatever the flag says; the local flag only gates
     * other adapter types.
     */
    protected fun canCurrentlyBeCancelled(): Boolean = currentlyCancelable.get() || adapterType == AdapterType.REMOTE

    /** The callback to be informed of the outcome of the cancel attempt */
    private var cancellationCallback: Callback? = null

    /**
     * The cancel callback is cleared after one report, so a later success or failure reaches no
     * one twice.
     */
    fun onCancelFailure(e: TerminalException) {
        cancellationCallback?.onFailure(e)
        cancellationCallback = null
    }

    fun onCancelSuccess(force: Boolean = false) {
        // Without force, success is reported only once the operation has ended or was marked
        // canceled before starting.
        if (force || completed || canceled) {
            cancellationCallback?.onSuccess()
            cancellationCallback = null
        }
    }

    override fun onSuccess(response: SdkResponse) {
        super.onSuccess(response)
        // Any pending cancel request fails here, because the operation finished normally first.
        onCancelFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED,
                "Operation completed before it could be canceled"))
    }

    override fun onFailure(e: TerminalException) {
        super.onFailure(e)
        // A CANCELED error means the cancel took effect, so the pending cancel callback gets
        // success; any other error fails it with that same error.
        when (e.errorCode) {
            TerminalErrorCode.CANCELED -> {
                onCancelSuccess(force = true)
            }
            else -> {
                onCancelFailure(e)
            }
        }
    }

    abstract val cancelableOperationContext: CancelableOperationContext?

    abstract val adapterType: AdapterType

    /**
     * Runs the operation; called by [execute] unless the operation was canceled before it started
     */
    abstract fun executeIfNotCanceled()

    override fun execute() {
        // Reading the flag under the lock pairs with startCancel, so a cancel either lands before
        // this check or finds started already true.
        val cancel = synchronized(stateLock) { canceled }
        if (cancel) {
            // A pre-start cancel still clears the repository slot, ends the log and tells the
            // caller, as a normal failure would.
            repository.operationInProgress = repository.nullOperation()
            logger.endOperation(SdkResponse.canceled(), identifier)
            callback.onFailure(TerminalException(TerminalErrorCode.CANCELED, "The operation was canceled"))
            onCancelSuccess(force = true)
            return
        }
        executeIfNotCanceled()
    }

    override fun startCancel(callback: Callback) {
        // Stored before the state check so that a later onSuccess or onFailure can answer it.
        cancellationCallback = callback
        val notStarted: Boolean
        synchronized(stateLock) {
            // If we're in a non-started state, marking this operation as canceled is enough;
            // [execute] checks this flag
            notStarted = !started
            if (notStarted) {
                canceled = true
            }
        }
        if (notStarted) {
            return
        }
        // If the operation has finished, a late cancel cannot go through
        if (completed && !allowCompleteCancellation) {
            onCancelFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED,
                    "Operation completed before it could be canceled", AlreadyCompletedException()))
        } else if (!canCurrentlyBeCancelled()) {
            onCancelFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED, cannotCurrentlyBeCanceledMessage))
        }
    }
}
