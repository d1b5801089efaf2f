package com.s.ez;

import com.s.exceptions.ReaderException;

/**
 * Интерфейс для работы со считывателем
 *
 */
public interface CardReader {

    boolean isReady();

    /**
     * Sends the bytes to the reader and returns the reply with its time. Failures arrive as
     * ReaderException.
     */
    TimedData read(byte[] res) throws ReaderException;
    byte[] getData();
}
