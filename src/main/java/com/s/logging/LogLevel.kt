package com.s.logging

/**
 * Log severity levels (DEBUG, INFO, ERROR).
 */
enum class LogLevel {
    INFO, DEBUG, ERROR
}
