/*
 * Checked exception for Transport.send failures, built from a message and, optionally, an
 * underlying cause.
 */
package com.s.hn;

import org.jetbrains.annotations.NotNull;

public final class TransportException extends Exception {

    public TransportException(@NotNull String message) {
        super(message);
    }

    public TransportException(@NotNull String message, @NotNull Throwable throwable) {
        super(message, throwable);
    }
}
