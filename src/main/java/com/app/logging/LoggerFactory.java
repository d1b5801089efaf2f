package com.app.logging;

import com.app.log.Logger;

/**
 * Makes the logger of an object's class.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(final Object owner) {
        return new Logger(owner.getClass().getSimpleName());
    }
}
