package com.s.logging;

/**
 * Receives the SDK's log of a transaction host.
 */
public interface LogHandler {
}
