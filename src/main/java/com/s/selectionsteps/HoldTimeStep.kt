/*
 * When second tap is enabled, delays candidate selection by the request's hold time, then shows
 * the secondary request if there is one and advances.
 */
package com.s.selectionsteps

import com.s.flow.FlowContext
import com.s.ee.FlowStep
import com.s.selection.CandidateSelectionData

class HoldTimeStep : FlowStep<Any> {
    private var defaultTime = 0.toLong()
    private val multiplier = 100

    override fun run(context: FlowContext<*>) {
        val environment: CandidateSelectionData = context.environment()
        val requestTimeout = environment.request?.holdTime?.toLong() ?: defaultTime
        // Scales the hold time by 100, so a holdTime of 5 gives 500; a missing request or hold
        // time yields 0.
        val timeout = requestTimeout * multiplier
        val useSecondTap: Boolean = environment.enabled

        // A timeout of 0 skips the wait and advances at once.
        if (useSecondTap && timeout > defaultTime) {
            // once the hold time has passed, the secondary request is shown before moving on
            context.scheduleTimeout(timeout) {
                val current: CandidateSelectionData = context.environment()
                current.secondaryRequest?.let {
                    context.showRequest(it)
                }
                context.next()
            }
        } else {
            context.next()
        }
    }
}
