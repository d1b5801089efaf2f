/*
 * Drives ContactlessProcessor.padAndStore with values parsed by java.util.HexFormat, checking both
 * the returned bytes and the copy kept in processedTags.
 */
package emv.contactless;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.unionpay.kernel.d.OooO0o;

import java.util.HashMap;
import java.util.HexFormat;

import org.junit.Test;

public class ContactlessProcessorTest {

    private final ContactlessProcessor processor = new ContactlessProcessor(new HashMap());

    /** PDOL values: numeric ones align right (zero fill, rightmost kept), others align left. */
    @Test
    public void padsAndTruncatesPdolValuesByFormat() throws OooO0o {
        // Two bytes 10 00 widened to six: four zero bytes go in front.
        byte[] amount = processor.padAndStore("9F02", true, (short) 6, HexFormat.of().parseHex("1000"));
        assertArrayEquals(HexFormat.of().parseHex("000000001000"), amount);
        assertArrayEquals(amount, (byte[]) processor.processedTags.get("9F02"));
        assertArrayEquals(HexFormat.of().parseHex("36000000"),
                processor.padAndStore("9F66", false, (short) 4, HexFormat.of().parseHex("36")));
        // Three bytes into two: the leading 00 is dropped, leaving 08 40.
        assertArrayEquals(HexFormat.of().parseHex("0840"),
                processor.padAndStore("5F2A", true, (short) 2, HexFormat.of().parseHex("000840")));
        // A non-numeric overflow keeps the left end, A0 00.
        assertArrayEquals(HexFormat.of().parseHex("A000"),
                processor.padAndStore("4F", false, (short) 2, HexFormat.of().parseHex("A00000")));
        // A length of -1 must raise OooO0o.
        assertThrows(OooO0o.class, () -> processor.padAndStore("9F37", false, (short) -1, new byte[4]));
    }
}
