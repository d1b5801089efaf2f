/*
 * Runs CancelableOperation through Collect, a minimal subclass whose work only sets executed. The
 * test records what reaches the operation's error callback and the cancel callback. The order of
 * run, startCancel and the completion calls decides the outcome. A cancel before run skips the
 * work, ends the operation with CANCELED and reports the cancel as done. A cancel after success
 * fails with CANCEL_FAILED. A cancel during the work is answered once the operation fails with
 * CANCELED.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.transaction.CancelableOperationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CancelableOperationTest {
    private val failures = mutableListOf<TerminalException>()
    private val cancelResults = mutableListOf<Any>()
    private val session = TerminalSessionRepository()

    /**
     * An inner class, so its callback can add to the test's failures list and its repository can
     * be the test's session.
     */
    private inner class Collect : CancelableOperation<ErrorCallback>(object : ErrorCallback {
        override fun onFailure(e: TerminalException) { failures += e }
    }) {
        var executed = false
        override val repository = session
        override val logger = object : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
            override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) {}
        }
        // The handler ignores whatever it is given.
        override val exceptionHandler = TerminalOperationExceptionHandler {}
        override val cancelableOperationContext: CancelableOperationContext? = null
        override val adapterType = AdapterType.LOCAL
        override fun executeIfNotCanceled() { executed = true }
        override fun sdkRequest() = SdkRequest("collect")
    }

    private val cancelCallback = object : Callback {
        override fun onSuccess() { cancelResults += "canceled" }
        override fun onFailure(e: TerminalException) { cancelResults += e }
    }

    @Test
    fun cancelBeforeStartEndsTheOperationCanceled() {
        // Registered as the session's operation in progress, so the test can see it being cleared.
        val operation = Collect().also { session.operationInProgress = it }
        operation.startCancel(cancelCallback)
        operation.run()
        assertFalse(operation.executed)
        assertEquals(TerminalErrorCode.CANCELED, failures.single().errorCode)
        assertEquals(listOf<Any>("canceled"), cancelResults)
        // Ending the operation resets the session to the same instance that nullOperation returns.
        assertSame(session.nullOperation(), session.operationInProgress)
    }

    @Test
    fun cancelAfterCompletionFails() {
        val operation = Collect()
        operation.run()
        // The success finishes the operation, so the later cancel has nothing left to stop.
        operation.onSuccess(SdkResponse.success())
        operation.startCancel(cancelCallback)
        assertTrue(operation.executed)
        assertEquals(TerminalErrorCode.CANCEL_FAILED, (cancelResults.single() as TerminalException).errorCode)
    }

    @Test
    fun canceledErrorAnswersAPendingCancel() {
        val operation = Collect()
        operation.run()
        operation.startCancel(cancelCallback)
        // A CANCELED failure arriving after startCancel answers the pending cancel with success.
        operation.onFailure(TerminalException(TerminalErrorCode.CANCELED, "reader canceled"))
        assertEquals(listOf<Any>("canceled"), cancelResults)
    }
}
