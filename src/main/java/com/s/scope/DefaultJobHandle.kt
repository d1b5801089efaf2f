package com.s.scope

import kotlinx.coroutines.Job

class DefaultJobHandle : JobHandle {

    private var job: Job? = null

    // Creates a new job when there is none or the last one was cancelled
    override fun currentJob(): Job {
        return if (job == null || job?.isCancelled == true) {
            Job().also { this.job = it }
        } else {
            job!!
        }
    }
}
