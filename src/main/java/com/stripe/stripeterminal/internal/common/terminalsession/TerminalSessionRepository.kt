package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Holds the operation in progress; an empty slot holds [nullOperation], never null.
 */
internal class TerminalSessionRepository {
    private val noOperation = object : TerminalRunnable {
        override fun run() {}

        override fun isCompleted(): Boolean = true

        override fun onFailure(e: TerminalException) {}
    }

    var operationInProgress: TerminalRunnable = noOperation

    /** The parameters of the last refund, kept for a retry until an operation succeeds. */
    var previousRefundParams: Any? = null

    fun nullOperation(): TerminalRunnable = noOperation
}
