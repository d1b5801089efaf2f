/*
 * Unchecked exception for APDU command errors, built from a message or a cause.
 */
package com.app.apdu;

public final class ApduException extends RuntimeException {
    public ApduException(final String msg) {
        super(msg);
    }

    public ApduException(final Throwable e) {
        super(e);
    }

}
