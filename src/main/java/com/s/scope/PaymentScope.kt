/*
 * PaymentScope's coroutine context pairs the main dispatcher with a job from jobHandle, while
 * getDispatcher separately exposes the IO dispatcher. reset cancels the current context and builds
 * a new one from jobHandle.
 */
package com.s.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

class PaymentScope @JvmOverloads constructor(
    private val jobHandle: JobHandle = DefaultJobHandle(),
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ManagedScope {

    override fun getDispatcher(): CoroutineDispatcher = ioDispatcher

    /**
     * Built once at construction, this context is replaced only by reset.
     */
    private var context =
        mainDispatcher + jobHandle.currentJob()

    override val coroutineContext: CoroutineContext
        get() = context

    fun cancelScope() {
        coroutineContext.cancel()
    }

    override fun reset() {
        // Cancelling first matters with DefaultJobHandle, which issues a new job only after the
        // previous one is cancelled; otherwise the same job would be reused.
        if (context.isActive) {
            cancelScope()
        }
        context = mainDispatcher + jobHandle.currentJob()
    }
}
