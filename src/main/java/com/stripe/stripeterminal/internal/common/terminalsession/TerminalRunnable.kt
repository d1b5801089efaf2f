package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * An SDK operation the terminal session runs, one at a time.
 */
internal interface TerminalRunnable {
    fun run()

    fun isCompleted(): Boolean

    fun onFailure(e: TerminalException)
}
