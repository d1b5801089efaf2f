package com.jalraro.data;

import com.jalraro.bits.BitRange;
import com.s.ds.HexUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The value bytes of a tag, under the name the configuration tags use (see {@link DataValue}).
 */
public class ByteField extends ByteData {

    protected ByteField(byte[] bytes) {
        super(bytes);
    }

    /** A zero-filled value of the given length (the default value of a tag of that length). */
    public static ByteField create(int length) {
        return Bytes.ofLength(length);
    }

    public static ByteField fromBytes(byte[] bytes) {
        return Bytes.wrap(bytes);
    }

    public static ByteField fromString(String hex) {
        return Bytes.wrap(HexUtilsKt.toHexByteArray(hex));
    }

    /** The value read as an AFL: one range of records per four bytes. */
    public List<BitRange> getRanges() {
        List<BitRange> ranges = new ArrayList<>();
        for (int i = 0; i + 4 <= bytes.length; i += 4) {
            ranges.add(new BitRange((bytes[i] & 0xFF) >> 3, bytes[i + 1] & 0xFF, bytes[i + 2] & 0xFF, bytes[i + 3] & 0xFF));
        }
        return ranges;
    }
}
