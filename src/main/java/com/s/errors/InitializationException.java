package com.s.errors;

import com.s.base.BaseException;

/**
 * A transaction host that could not be built from the parts given.
 */
public final class InitializationException extends BaseException {

    public InitializationException(final String message) {
        super(message);
    }
}
