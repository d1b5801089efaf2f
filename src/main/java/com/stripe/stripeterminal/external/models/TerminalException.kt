package com.stripe.stripeterminal.external.models

/**
 * The exception every SDK operation fails with: an error code and a message.
 */
class TerminalException @JvmOverloads constructor(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
    cause: Throwable? = null,
) : Exception(errorMessage, cause) {
    override fun toString(): String = "TerminalException($errorCode, $errorMessage)"
}
