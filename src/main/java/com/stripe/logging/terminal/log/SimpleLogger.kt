package com.stripe.logging.terminal.log

/**
 * A logger taking a message and key/value pairs; T and R are the operation trace and result types.
 * Every level and operation event goes to [d] unless an implementation writes it elsewhere; nothing
 * is buffered, so flushing and shutting down have nothing to do.
 */
interface SimpleLogger<T, R> {
    fun d(message: String?, vararg keyValuePairs: Pair<String, Any>)

    fun e(message: String, vararg keyValuePairs: Pair<String, Any>) = d(message, *keyValuePairs)

    fun e(message: String?, t: Throwable, vararg keyValuePairs: Pair<String, Any>) =
        d(message, "error" to t, *keyValuePairs)

    /** Logs a throwable on its own, with its message. */
    fun e(t: Throwable) = e(t.message, t)

    fun i(message: String?, vararg keyValuePairs: Pair<String, Any>) = d(message, *keyValuePairs)

    fun w(message: String?, vararg keyValuePairs: Pair<String, Any>) = d(message, *keyValuePairs)

    fun w(t: Throwable, message: String?, vararg keyValuePairs: Pair<String, Any>) =
        d(message, "error" to t, *keyValuePairs)

    fun flushPending() {}

    fun onShutDown() {}

    fun endAllOperations() {}

    fun endLongRunningOperations() {}

    fun startOperation(applicationTrace: T, identifier: String) = d("operation started", "identifier" to identifier, "trace" to (applicationTrace as Any))

    fun endOperation(applicationTraceResult: R, identifier: String) = d("operation ended", "identifier" to identifier, "result" to (applicationTraceResult as Any))
}
