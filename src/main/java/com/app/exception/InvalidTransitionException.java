package com.app.exception;

/**
 * A message the current state has no handler for.
 */
public final class InvalidTransitionException extends Exception {

    public InvalidTransitionException(final String message) {
        super(message);
    }
}
