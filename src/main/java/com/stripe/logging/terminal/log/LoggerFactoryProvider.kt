package com.stripe.logging.terminal.log

/** Hands out the logger factory of the terminal's logging. */
class LoggerFactoryProvider
