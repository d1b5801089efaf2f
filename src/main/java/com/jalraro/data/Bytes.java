package com.jalraro.data;

import com.s.ds.HexUtilsKt;

/**
 * The value bytes of a tag, under the name the sessions and commands use; every factory of the
 * four names makes one of these (see {@link DataValue}).
 */
public class Bytes extends ByteField {

    protected Bytes(byte[] bytes) {
        super(bytes);
    }

    public static Bytes wrap(byte[] bytes) {
        return new Bytes(bytes);
    }

    public static Bytes ofLength(int length) {
        return new Bytes(new byte[length]);
    }

    /** The big-endian bytes of a number (a tag number, a length), without leading zero bytes. */
    public static Bytes fromInt(int value) {
        int skip = 0;
        while (skip < 3 && (value >>> (24 - 8 * skip) & 0xFF) == 0) {
            skip++;
        }
        byte[] out = new byte[4 - skip];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (value >>> (8 * (out.length - 1 - i)));
        }
        return new Bytes(out);
    }

    public static Bytes fromByte(byte value) {
        return new Bytes(new byte[]{value});
    }

    public static Bytes parse(String hex) {
        return new Bytes(HexUtilsKt.toHexByteArray(hex));
    }

    /** The length of a value, as a number. */
    public static Bytes lengthOf(DataValue value) {
        return fromInt(value.length());
    }

    public Bytes append(DataValue more) {
        appendBytes(more.bytes);
        return this;
    }
}
