package com.s.ez;

/**
 * Байты с отметкой времени
 *
 */
public interface TimedData {
    /**
     * The timestamp belongs to the bytes returned by getBytes.
     */
    long getTimestamp();
    byte[] getBytes();
}
