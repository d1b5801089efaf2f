package com.stripe.logging.terminal.log

/**
 * A logger taking a message and key/value pairs; T and R are the operation trace and result types.
 */
interface SimpleLogger<T, R> {
    fun d(message: String?, vararg keyValuePairs: Pair<String, Any>)
}
