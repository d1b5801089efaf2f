/*
 * Replacement for the thin-client library's byte helpers (outside code): tag names in hex, hex
 * strings, TLV building, array copies with short offsets.
 */
package com.pelvinex.vac.tc.jalraro;

import java.io.ByteArrayOutputStream;
import java.util.HexFormat;

public final class Utils {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    private Utils() {
    }

    /** Four hex digits: 0x9C is "009C". */
    public static String shortToString(short value) {
        return HEX.toHexDigits(value);
    }

    /** Drops leading zero bytes of a hex name: "009C" is "9C". */
    public static String trimLeadingZero(String hex) {
        String trimmed = hex;
        while (trimmed.length() > 2 && trimmed.startsWith("00")) {
            trimmed = trimmed.substring(2);
        }
        return trimmed;
    }

    public static String getHexString(byte[] bytes) {
        return HEX.formatHex(bytes);
    }

    /** Tag (hex name), BER length, value. */
    public static byte[] toTlv(String tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(HEX.parseHex(trimLeadingZero(tag)));
        int n = value.length;
        if (n > 0xFF) {
            out.writeBytes(new byte[] {(byte) 0x82, (byte) (n >> 8), (byte) n});
        } else if (n > 0x7F) {
            out.writeBytes(new byte[] {(byte) 0x81, (byte) n});
        } else {
            out.write(n);
        }
        out.writeBytes(value);
        return out.toByteArray();
    }

    public static void arrayCopy(byte[] src, short srcOffset, byte[] dest, short destOffset, short length) {
        System.arraycopy(src, srcOffset, dest, destOffset, length);
    }
}
