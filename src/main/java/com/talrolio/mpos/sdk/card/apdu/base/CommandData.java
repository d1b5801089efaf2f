package com.talrolio.mpos.sdk.card.apdu.base;

import org.jetbrains.annotations.NotNull;

/**
 * The data field of a command, kept in the form it was given (bytes or text) until it is sent.
 */
public interface CommandData<T> {
    @NotNull
    byte[] toBytes();
}
