/*
 * Collects byte arrays in order as a list of chunks with a running total length, and joins them
 * into one array on demand. Every append path feeds the same chunk list, skips null input and
 * returns this for chaining; clear resets both fields.
 */
package com.s.bytes;

import com.s.dt.ByteSerializable;
import com.s.dt.Resettable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ByteAccumulator implements Resettable {

    /**
     * Arrays are stored by reference, so changing one after it is appended changes what
     * toByteArray later returns.
     */
    private final List<byte[]> chunks = new ArrayList<>();
    /**
     * Kept equal to the summed lengths of chunks, so toByteArray can size its result without a
     * second pass.
     */
    private int length;

    @NotNull
    public final ByteAccumulator append(@NotNull ByteAccumulator other) {
        chunks.addAll(other.chunks);
        length += other.length;
        return this;
    }

    @NotNull
    public final byte[] toByteArray() {
        byte[] result = new byte[length];
        // Chunks {1,2} and {3} give length 3 and are copied at offsets 0 and 2.
        int bytesCopied = 0;
        for (byte[] chunk : this.chunks) {
            System.arraycopy(chunk, 0, result, bytesCopied, chunk.length);
            bytesCopied += chunk.length;
        }
        // byte[] result equals byte[] values from each byte[] chunk in chunks all together joined from first to last element
        return result;
    }

    @NotNull
    public final ByteAccumulator append(@Nullable Byte value) {
        if (value != null) {
            this.appendBytes(new byte[]{value});
        }
        return this;
    }

    @NotNull
    public final ByteAccumulator appendBytes(@Nullable byte[] value) {
        if (value != null){
            this.chunks.add(value);
            this.length += value.length;
        }
        return this;
    }

    @NotNull
    public final ByteAccumulator append(@Nullable ByteSerializable value) {
        return this.appendBytes(value != null ? value.toByteArray() : null);
    }

    @NotNull
    public final ByteAccumulator appendAll(@NotNull List<? extends ByteSerializable> values) {
        for (ByteSerializable value : values) {
            this.appendBytes(value.toByteArray());
        }
        return this;
    }

    @Override
    public final void clear() {
        chunks.clear();
        length = 0;
    }
}
