package com.stripe.logging.terminal.log

import kotlin.reflect.KClass

/**
 * Makes the logger for a class; its log output is tagged by that class.
 */
fun interface LoggerFactory {
    fun create(kClass: KClass<*>): SimpleLogger<*, *>
}
