package com.app.log;

/**
 * Logger of one class.
 */
public final class Logger {

    public final String name;

    public Logger(final String name) {
        this.name = name;
    }
}
