/*
 * Builds ApduResponse from raw byte arrays and reads its public fields and template checks
 * directly; a one-byte response must neither fail nor count as success.
 */
package com.zaldanix.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** R-APDU split into data and status word; only 9000 is success. */
public class ApduResponseTest {

    @Test
    public void dataIsAllButTheStatusWord() {
        ApduResponse response = new ApduResponse(new byte[]{0x77, 0x01, (byte) 0x90, 0x00});

        assertTrue(response.success);
        // The data's leading 0x77 byte is what the format-2 check accepts here.
        assertTrue(response.isFormat2Template());
        assertArrayEquals(new byte[]{0x77, 0x01}, response.data);
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, response.statusWord);
    }

    @Test
    public void otherStatusWordOrTooShortIsNoSuccess() {
        assertFalse(new ApduResponse(new byte[]{0x6A, (byte) 0x82}).success);
        // One byte cannot hold a two-byte status word.
        ApduResponse tooShort = new ApduResponse(new byte[]{(byte) 0x90});
        assertFalse(tooShort.success);
        assertFalse(tooShort.isRecordTemplate());
    }
}
