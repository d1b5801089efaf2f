/*
 * Supplies the current time in milliseconds as a long value.
 */
package com.s.config;

public interface TimeSource {
    long getCurrentTimeMillis();
}
