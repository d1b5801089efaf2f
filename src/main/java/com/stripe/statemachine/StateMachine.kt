package com.stripe.statemachine

/**
 * A state machine over data of type D: each state has a handler, and every data update goes to the
 * handler of the current state, which may move the machine to another state.
 */
class StateMachine<S, D>(handlers: List<StateHandler<S, D>>, initialState: S) {
    private val handlers: Map<S, StateHandler<S, D>> = handlers.associateBy { it.state }

    var currentState: S = initialState
        private set

    var data: D? = null
        private set

    init {
        handlers.forEach { it.machine = this }
    }

    /** Stores new data and hands it, with the data it replaces, to the current state's handler. */
    fun update(new: D) {
        val old = data
        data = new
        handlers[currentState]?.onUpdate(new, old)
    }

    abstract class StateHandler<S, D>(val state: S) {
        internal lateinit var machine: StateMachine<S, D>

        open fun onUpdate(new: D, old: D?) {}

        protected fun transitionTo(next: S) {
            machine.currentState = next
        }
    }
}
