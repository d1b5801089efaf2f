package com.jalraro.data;

import com.s.ds.HexUtilsKt;

/**
 * The value bytes of a tag, under the name the tag classes and the com.s.hm validators use (see
 * {@link DataValue}).
 */
public class ByteData extends DataValue {

    public ByteData(byte[] bytes) {
        super(bytes);
    }

    /** A zero-filled value of the given length (the default value of a tag of that length). */
    public static ByteData fromInt(int length) {
        return Bytes.ofLength(length);
    }

    public static ByteData allocate(int length) {
        return Bytes.ofLength(length);
    }

    public static ByteData fromBytes(byte[] bytes) {
        return Bytes.wrap(bytes);
    }

    public static ByteData fromByte(byte value) {
        return Bytes.wrap(new byte[]{value});
    }

    public static ByteData fromHex(String hex) {
        return Bytes.wrap(HexUtilsKt.toHexByteArray(hex));
    }
}
