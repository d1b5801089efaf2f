package com.s.flow

import com.elvevo.chain.Step
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder

/**
 * Builds a child flow's chain over data of type [T]: the steps added, then the block given to
 * build, which runs once they have all proceeded.
 */
class FlowBuilder<T> {
    private val steps = StepBuilder<T>()

    @Suppress("UNCHECKED_CAST")
    fun add(step: Step<*>) = apply { steps.then(step as Step<FlowExecution<T>>) }

    fun build(onBuilt: (FlowContext<T>) -> Unit) = apply {
        steps.then(object : FlowStep<T> {
            override fun execute(execution: FlowExecution<T>) = onBuilt(execution)
        })
    }

    fun create(): StepBuilder<T> = steps

    // The names SignedDynamicDataStep builds its chain with.
    fun onComplete(onBuilt: (FlowContext<T>) -> Unit) = build(onBuilt)

    fun asStateListener() = create()
}
