package com.stripe.stripeterminal.external.models

/**
 * Error codes a [TerminalException] carries.
 */
enum class TerminalErrorCode {
    CANCELED,
    CANCEL_FAILED,
    UNEXPECTED_OPERATION,
    UNEXPECTED_SDK_ERROR,
}
