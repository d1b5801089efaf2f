package com.s.base;

/**
 * Base of the SDK's own checked exceptions.
 */
public class BaseException extends Exception {
    public BaseException() {
        super();
    }

    public BaseException(final String message) {
        super(message);
    }
}
