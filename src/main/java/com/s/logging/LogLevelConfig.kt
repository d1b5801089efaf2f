package com.s.logging

import com.s.json.Payload

/**
 * Holds which [LogLevel]s are enabled.
 *
 * - Default: DEBUG/INFO/ERROR = enabled.
 */
class LogLevelConfig constructor(
    private val enabled: MutableMap<LogLevel, Boolean?> = mutableMapOf(
        LogLevel.DEBUG to true,
        LogLevel.INFO to true,
        LogLevel.ERROR to true
    )
) : Payload {
    companion object
}
