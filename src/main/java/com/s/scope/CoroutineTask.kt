/*
 * CoroutineTask runs a block once on the holder's scope, waiting delayMs on the provider's
 * dispatcher first. The result goes to onSuccess and failures go to onError. The launched job is
 * kept so cancel can stop it.
 */
package com.s.scope

import com.s.error.Cancel
import com.s.error.TaskException
import com.s.task.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CoroutineTask<R>(
    private val delayMs: Long,
    private val scopeHolder: ScopeHolder
) : Task<R> {

    private var job: Job? = null

    override fun execute(
        block: () -> R,
        onSuccess: ((result: R) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        job = scopeHolder.coroutineScope.launch {
            try {
                val result = withContext(scopeHolder.dispatcherProvider.dispatcher) {
                    // delay is cancellable, so cancelling during the wait skips the block
                    // entirely.
                    delay(delayMs)
                    try {
                        block()
                    } catch (e: Exception) {
                        onError?.invoke(e)
                        // Already reported, so the outer handler skips it
                        throw Cancel()
                    }
                }
                // This runs in the launching scope's context after withContext returns.
                onSuccess?.invoke(result)
            } catch (e: Exception) {
                // Cancellation is never reported. Other failures, such as one thrown by onSuccess,
                // are wrapped in TaskException.
                if (e !is Cancel && e !is CancellationException) {
                    onError?.invoke(TaskException(e))
                }
            } finally {
                // Clearing the job makes a later cancel a no-op.
                job = null
            }
        }
    }

    override fun cancel() {
        job?.cancel()
    }
}
