/*
 * JobManager records every task it creates through the factory, so cancel can reset the factory
 * and then cancel and drop all recorded tasks.
 */
package com.s.task

import com.s.scope.CoroutineTaskFactory

class JobManager(
    private val factory: TaskFactory
) : JobProvider {

    companion object {
        fun create(
            factory: TaskFactory = CoroutineTaskFactory()
        ): JobProvider = JobManager(factory)
    }

    private val jobs = mutableListOf<Task<*>>()

    override fun <R> getJob(delayMs: Long): Task<R> {
        // The lock keeps getJob and cancel from modifying the list concurrently.
        synchronized(this) {
            val job = factory.createTask<R>(delayMs)
            jobs.add(job)
            return job
        }
    }

    override fun cancel() {
        // This runs outside the lock, before the recorded tasks are cancelled.
        factory.reset()
        synchronized(this) {
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
    }
}
