/*
 * Wraps a raw response whose last two bytes form a status word and splits it into payload and
 * status; null or shorter input throws KernelException.
 */
package smartcard.apdu;

import com.unionpay.kernel.c.OooO0OO;
import com.unionpay.kernel.d.KernelException;

import java.util.Arrays;

public class ApduResponse2 {
    public final byte[] data;

    public ApduResponse2(byte[] responseData) throws KernelException {
        if (responseData == null || responseData.length < 2) {
            throw new KernelException(OooO0OO.NO_RESPONSE);
        }

        data = responseData;
    }

    public byte[] getPayload() {
        return Arrays.copyOf(data, data.length - 2);
    }

    public int getStatusWord() {
        // Big-endian: trailing bytes 90 00 give 0x9000; masking stops negative bytes from
        // sign-extending.
        return ((data[data.length - 2] & 0xFF) << 8) | (data[data.length - 1] & 0xFF);
    }

    public byte[] getStatusBytes() {
        return new byte[]{ (byte) (data[data.length - 2] & 0xFF), (byte) (data[data.length - 1] & 0xFF) };
    }

}
