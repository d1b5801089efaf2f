package com.s.device;

/**
 * Watches for a card at the reader.
 */
public interface CardMonitor {
}
