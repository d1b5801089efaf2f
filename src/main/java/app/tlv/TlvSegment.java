package app.tlv;

import com.unionpay.kernel.c.OooO0OO;
import com.unionpay.kernel.d.OooO;
import com.unionpay.kernel.d.OooOO0;

/**
 * A run of {@code count} data objects in data[offset, offset + length), read on construction: an
 * object running past the run is refused.
 */
public class TlvSegment {

    public TlvSegment(byte[] data, int offset, int length, int count) throws OooO, OooOO0 {
        int end = offset + length;
        for (int i = 0; i < count; i++) {
            short[] tlv = new short[2];
            offset += TlvCodec.readTag(data, offset, tlv) + tlv[1];
            if (offset > end) {
                throw new OooO(OooO0OO.PARSE_RESPONSE_ERROR);
            }
        }
    }
}
