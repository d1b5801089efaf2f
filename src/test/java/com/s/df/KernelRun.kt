package com.s.df

import com.elvevo.chain.Step
import com.s.ee.KernelSessions
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/** What a kernel run gave: its outcome (or null), whether the flow went on after the steps, the UI requests shown. */
class KernelRun(val outcome: TransactionOutcome?, val wentOn: Boolean, val uiRequests: List<UiRequest>)

/** Runs the steps over a session on the data (no other amount), then a step that marks "went on". */
fun runKernel(data: ProcessingData, vararg steps: Step<*>, capabilities: String = "E0F8C8"): KernelRun {
    val sessions = KernelSessions(capabilities = capabilities, otherAmount = 0.0)
    val wentOn = sessions.runAll(steps.toList(), data)
    return KernelRun(sessions.outcomes.singleOrNull(), wentOn, sessions.uiRequests)
}
