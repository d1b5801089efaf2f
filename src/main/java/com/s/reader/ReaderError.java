package com.s.reader;

import com.s.dt.Resettable;

/**
 * What went wrong at the reader, as a message; clear drops it.
 */
public class ReaderError implements Resettable {
    private String message;

    public ReaderError(String message) {
        this.message = message;
    }

    @Override
    public void clear() {
        message = null;
    }
}
