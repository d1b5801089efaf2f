/*
 * Holds one public, mutable byte array that starts out empty.
 */
package com.lorlatec.record;

import org.jetbrains.annotations.NotNull;

public final class RecordBuffer {
    @NotNull
    public byte[] data = new byte[0];
}
