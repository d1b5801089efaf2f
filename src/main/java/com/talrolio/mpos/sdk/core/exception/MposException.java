package com.talrolio.mpos.sdk.core.exception;

/**
 * Base of the exceptions the SDK hands to its caller; wraps the cause.
 */
public class MposException extends Exception {
    public MposException(final Exception cause) {
        super(cause);
    }
}
