package com.stripe.hardware.emv

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * How a transaction ended, with the error when it failed.
 */
class TransactionResult(val result: Result, val error: TerminalException?) {
    enum class Result {
        APPROVED,
        DECLINED,
        CANCELED,
    }
}
