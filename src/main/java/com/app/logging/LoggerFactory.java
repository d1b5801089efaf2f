package com.app.logging;

import com.s.logging.SdkLogger;

/**
 * Makes the logger of an object's class.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static SdkLogger getLogger(final Object owner) {
        return SdkLogger.create("ContactlessReaderSdk::core", owner.getClass().getSimpleName(), "3.0.4");
    }
}
