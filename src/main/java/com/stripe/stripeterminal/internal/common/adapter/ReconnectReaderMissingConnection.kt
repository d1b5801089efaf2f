package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Fails a reconnect that has no valid initial connection to reuse.
 */
internal object ReconnectReaderMissingConnection : () -> Nothing {
    /**
     * Returns Nothing, so callers can use it where a value is expected; every call ends in a
     * thrown TerminalException with UNEXPECTED_OPERATION.
     */
    override fun invoke(): Nothing {
        throw TerminalException(
            errorCode = TerminalErrorCode.UNEXPECTED_OPERATION,
            errorMessage =
            "Cannot reconnect Tap to Pay reader without valid initial connection"
        )
    }
}
