package com.s.messaging;

/**
 * Payload of an error message: the exception it reports.
 */
public final class ErrorPayload {

    public final Exception exception;

    public ErrorPayload(final Exception exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "error " + exception;
    }
}
