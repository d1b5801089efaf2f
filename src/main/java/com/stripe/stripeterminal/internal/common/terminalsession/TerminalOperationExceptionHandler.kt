package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Told of every failed operation before its caller is.
 */
internal fun interface TerminalOperationExceptionHandler {
    fun handleException(e: TerminalException)
}
