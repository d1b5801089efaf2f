/*
 * Checked exception with no message or cause, built only without arguments.
 */
package com.s.error;

public final class FlowException extends Exception {

    public FlowException() {
        super();
    }

}
