package com.s.apierrors;

/**
 * An API call that could not be carried out.
 */
public final class ApiException extends Exception {

    public ApiException(final String message) {
        super(message);
    }
}
