/*
 * CoroutineTaskFactory creates CoroutineTasks that all share one ScopeHolder, and reset delegates
 * to that shared holder.
 */
package com.s.scope

import com.s.task.Task
import com.s.task.TaskFactory

class CoroutineTaskFactory(
    private val scopeHolder: ScopeHolder = ScopeHolder()
) : TaskFactory {

    override fun <R> createTask(
        delayMs: Long
    ): Task<R> {
        return CoroutineTask(delayMs, scopeHolder)
    }

    override fun reset() {
        scopeHolder.reset()
    }
}
