package com.stripe.loggingmodels

/** Outcome of an upload of log records. */
enum class Outcome { SUCCESS, FAILURE }
