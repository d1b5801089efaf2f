/*
 * Waits for a terminal event during candidate selection, bounded by timeoutMillis (30000 by
 * default). An event cancels the timer, resets it and advances; expiry instead ends the
 * SELECT_CANDIDATE phase through UiOutcomeListener.
 */
package com.s.selectionsteps

import com.s.event.TerminalListener
import com.s.flow.FlowContext
import com.s.ee.FlowStep
import com.s.ee.Phase
import com.s.ee.UiOutcomeListener
import com.s.selection.CandidateSelectionData

class SelectionTimeoutStep : FlowStep<Any> {
    override fun run(context: FlowContext<*>) {
        val environment: CandidateSelectionData = context.environment()
        val timer = context.scheduleTimeout(environment.timeoutMillis) {
            // Expiry needs the context to also implement UiOutcomeListener, or this cast throws.
            UiOutcomeListener.INSTANCE.end(context as UiOutcomeListener, Phase.SELECT_CANDIDATE, null, false, 6)
        }
        context.terminal().subscribe(object : TerminalListener {
            override fun onEvent() {
                timer.cancel()
                context.resetTimer()
                context.next()
            }
        })
    }
}
