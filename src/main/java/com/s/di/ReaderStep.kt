package com.s.di

import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.zalratec.flow.StepContext

/** A data storage step: it works on the flow through a [StepContext]. */
interface ReaderStep<T> : FlowStep<T> {

    fun execute(context: StepContext<T>)

    override fun execute(execution: FlowExecution<T>) = execute(StepContext(execution))

    companion object {
        /** Ends the data storage chain without its remaining steps; the kernel goes on. */
        fun skip(context: StepContext<*>) = context.skip()
    }
}
