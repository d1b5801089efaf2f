package com.stripe.loggingmodels

/**
 * How an operation log ends: its outcome and, on failure, the error.
 */
open class ApplicationTraceResult(val outcome: String, val error: Throwable? = null)
