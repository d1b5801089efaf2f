package com.stripe.logwriter

/** Writes the SDK's own diagnostic log lines. */
interface LogWriter {
    fun i(tag: String, message: String)

    fun e(tag: String, message: String, throwable: Throwable)
}
