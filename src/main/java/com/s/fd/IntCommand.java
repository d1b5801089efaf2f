/*
 * Holds a mutable int; release leaves it untouched.
 */
package com.s.fd;

public final class IntCommand extends BaseCommand {
    public int value;

    public IntCommand(int value) {
        this.value = value;
    }

    @Override
    public final void release() {
    }
}
