package com.s.error;

/**
 * Ends a task whose error was already reported, so that it is not reported again.
 */
public final class Cancel extends Exception {

    public Cancel() {
        super();
    }
}
