/*
 * Declares a byte buffer whose raw bytes can be read or replaced, whose named string fields can be
 * set, and which can be flushed.
 */
package com.s.buffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionBuffer {
    @NotNull
    byte[] getBytes();

    void setBytes(@Nullable byte[] value);

    void setField(@NotNull String field, @NotNull String value);

    void flush();
}
