/*
 * Tests TlvCodec.readTag on one- and two-byte tags with short and long lengths, and on the headers
 * it refuses. Also tests TlvCodec.compareNumeric on values of different lengths.
 */
package app.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.unionpay.kernel.c.OooO0OO;
import com.unionpay.kernel.d.OooO0o;
import com.unionpay.kernel.d.OooOO0;

import java.util.HexFormat;

import org.junit.Test;

public class TlvCodecTest {

    /**
     * Parses the hex and decodes the header at offset, asserting the header size returned. Slot 0
     * gets the tag and slot 1 the value length.
     */
    private static short[] read(String hex, int offset, int expectedHeader) throws OooOO0 {
        short[] tlv = new short[2];
        assertEquals(expectedHeader, TlvCodec.readTag(HexFormat.of().parseHex(hex), offset, tlv));
        return tlv;
    }

    @Test
    public void readsOneAndTwoByteTagsWithShortAndLongLengths() throws OooOO0 {
        short[] tlv = read("9F370411223344", 0, 3);
        assertEquals((short) 0x9F37, tlv[0]);
        assertEquals(4, tlv[1]);
        // 81 announces one length byte, so 708181 is tag 70 with length 0x81 and a three-byte
        // header; 5A820123 uses two length bytes for 0x123.
        assertEquals(0x70, read("708181", 0, 3)[0]);
        assertEquals(0x81, read("708181", 0, 3)[1]);
        assertEquals(0x123, read("5A820123", 0, 4)[1]);
        // padding bytes 00 and FF before a tag are skipped and counted in the header
        assertEquals(0x57, read("00FF5710", 0, 4)[0]);
    }

    @Test
    public void refusesThreeByteTagsAndLongLengthFields() {
        // In DF818101, DF continues into a second tag byte, whose high bit asks for a third byte,
        // which readTag refuses.
        OooOO0 tag = assertThrows(OooOO0.class, () -> read("DF818101", 0, 0));
        assertEquals(OooO0OO.PARSE_UNSUPPORTED_TAG, tag.errorCode);
        OooOO0 length = assertThrows(OooOO0.class, () -> read("5A83010000", 0, 0));
        assertEquals(OooO0OO.PARSE_RESPONSE_ERROR, length.errorCode);
    }

    @Test
    public void comparesNumericValuesAndRefusesOthers() {
        byte[] amount = HexFormat.of().parseHex("000000001000");
        assertTrue(TlvCodec.compareNumeric(amount, HexFormat.of().parseHex("000000001000")));
        // Passes when the first value is not below the second: 1000 against 0999 holds, 1000
        // against 10000 doesn't, whatever the lengths.
        assertTrue(TlvCodec.compareNumeric(amount, HexFormat.of().parseHex("0999")));
        assertFalse(TlvCodec.compareNumeric(amount, HexFormat.of().parseHex("000000010000")));
        OooO0o notNumeric = assertThrows(OooO0o.class,
                () -> TlvCodec.compareNumeric(amount, HexFormat.of().parseHex("0A")));
        assertEquals(OooO0OO.INPUT_NUMERIC_FORMAT_ERROR, notNumeric.errorCode);
    }
}
