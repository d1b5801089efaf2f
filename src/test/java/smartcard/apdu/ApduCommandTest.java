/*
 * Checks the extended-length layout getBuffer produces for 291 data bytes: header, three-byte Lc,
 * data, then two Le bytes.
 */
package smartcard.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ApduCommandTest {

    @Test
    public void extendedCommandEndsWithATwoByteLe() {
        // 0x0123 is 291, more than a one-byte Lc can hold.
        byte[] data = new byte[0x0123];
        Arrays.fill(data, (byte) 0x5A);
        byte[] apdu = new ApduCommand(0x80, 0xA8, 0, 0, data, data.length).getBuffer();
        // 7 + 291 + 2 = 300 bytes.
        assertEquals(7 + data.length + 2, apdu.length);
        assertArrayEquals(new byte[] {0x00, 0x01, 0x23}, Arrays.copyOfRange(apdu, 4, 7));
        assertEquals(0x5A, apdu[7 + data.length - 1]);
        assertArrayEquals(new byte[] {0x00, 0x00}, Arrays.copyOfRange(apdu, apdu.length - 2, apdu.length));
    }
}
