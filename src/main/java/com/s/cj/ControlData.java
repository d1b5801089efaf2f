/*
 * Parses a control byte array in the constructor. The first byte feeds a ByteInfo whose bits
 * become the has* flags, and bytes at positions given by ByteInfo.Bit supply two numeric fields
 * and the tail. valid requires the FIRST bit and both fields to be positive. The raw array is kept
 * as is: it is serialized as hex, duplicated by copy and passed to TlvParser.clearBytes by clear.
 */
package com.s.cj;

import com.s.dm.ByteInfo;
import com.s.ds.HexUtilsKt;
import com.s.dt.HexSerializable;
import com.s.tlv.TlvParser;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class ControlData implements HexSerializable {
    private static final int keyConstant = 119;

    private static final byte[] encodedTable = {};

    private final byte[] bytes;
    private final int headerSize = 3, trailerSize = 3;
    private final ByteInfo info;
    public final int firstField;
    private final int secondField;

    public final boolean valid, hasThird, hasSecond, hasMinLength;

    @NotNull
    public final byte[] tail;

    public ControlData(@NotNull byte[] bytes) {
        this.bytes = bytes;
        // Input of 3 bytes or fewer skips every indexed read: the fields become 0, tail becomes a
        // single zero byte and info a default ByteInfo.
        this.hasMinLength = this.bytes.length > 3;
        this.info = hasMinLength ? new ByteInfo(ArraysKt.first(this.bytes)) : new ByteInfo(null, 1, null);
        // Shifting right by 3 keeps the upper bits of the value toUnsigned returns. For example,
        // 248 gives 31, while 7 gives 0 and so makes valid false.
        this.firstField = hasMinLength ? (HexUtilsKt.toUnsigned(this.bytes[indexOf(ByteInfo.Bit.SECOND)]) >> 3) : 0;
        this.secondField = hasMinLength ? HexUtilsKt.toUnsigned(this.bytes[indexOf(ByteInfo.Bit.THIRD)]) : 0;
        this.tail = hasMinLength ? ArraysKt.copyOfRange(this.bytes, indexOf(ByteInfo.Bit.FOURTH), this.bytes.length) : new byte[]{0};
        this.valid = this.info.isSet(ByteInfo.Bit.FIRST) && this.firstField > 0 && this.secondField > 0;
        this.hasThird = this.info.isSet(ByteInfo.Bit.THIRD);
        this.hasSecond = this.info.isSet(ByteInfo.Bit.SECOND);
    }

    // Reads the position's index through an accessor whose name is decoded at run time.
    private static int indexOf(@NotNull ByteInfo.Bit position) {
        try {
            Object[] name = new Object[1];
            decodeName(0, (byte) 0, -1, name);
            return (Integer) ByteInfo.Bit.class.getMethod((String) name[0], (Class<?>[]) null)
                    .invoke(position, (Object[]) null);
        } catch (Throwable e) {
            // A reflective invoke wraps the accessor's own exception. Rethrowing the cause
            // surfaces the original, and the caught throwable is used when there is no cause.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(e);
        }
    }

    private static void decodeName(int length, byte shift, int start, Object[] out) {
        int position = start + 4;
        int current = 111 - shift * 4;
        byte[] table = encodedTable;
        int scaled = length * 4;
        byte[] result = new byte[scaled + 7];
        int last = scaled + 6;
        int index;
        if (table == null) {
            current = last + position - 1;
            index = -1;
        } else {
            index = -1;
        }
        while (true) {
            index++;
            position++;
            result[index] = (byte) current;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            current = current + table[position] - 1;
        }
    }

    @NotNull
    public final String toHexString() {
        return HexSerializable.Codec.toHexString(this);
    }

    @Override
    @NotNull
    public String toString() {
        return toHexString();
    }

    @Override
    @NotNull
    public byte[] toByteArray() {
        // Returns the held array itself, not a copy.
        return bytes;
    }

    @NotNull
    public ControlData copy() {
        // The new instance gets its own array, so the two never share bytes.
        return new ControlData(Arrays.copyOf(this.bytes, this.bytes.length));
    }

    @Override
    public void clear() {
        TlvParser.clearBytes(bytes);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
