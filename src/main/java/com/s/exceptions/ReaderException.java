package com.s.exceptions;

import com.s.reader.ReaderError;

public class ReaderException extends Exception {
    private final ReaderError error;

    /**
     * Carries a ReaderError next to the message so callers can act on the error kind.
     */
    public ReaderException(final String message, final ReaderError error) {
        super(message);
        this.error = error;
    }

    /** A failure of the exchange itself, with no reader error. */
    public ReaderException(final Exception cause) {
        super(cause);
        this.error = null;
    }

    public ReaderError getError() {
        return error;
    }

}
