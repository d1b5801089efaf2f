package com.stripe.loggingmodels

/** Told about exceptions inside the logging itself. */
interface LoggerExceptionListener
