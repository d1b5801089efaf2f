package com.s.flow

import com.talrolio.mpos.sdk.transaction.outcome.UiRequest

/** Moves a flow on. */
object FlowNavigator {
    /**
     * Runs the flow's next step, showing the message first when one is given; the call carries its
     * arguments in the default-argument form (bits of [mask] mark those left at their default).
     */
    @JvmStatic
    fun proceed(context: TransactionContext, phase: Int, messageIdentifier: UiRequest.MessageIdentifier?,
                clearPrevious: Boolean, mask: Int) {
        messageIdentifier?.let { context.execution.showUiRequest(UiRequest(it, null)) }
        context.execution.proceed()
    }
}
