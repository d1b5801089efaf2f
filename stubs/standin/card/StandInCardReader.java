/*
 * Stand-in for a contactless card reader (a device) holding the stand-in card: not part of the SDK.
 * Each exchange passes the C-APDU to the card and gives its R-APDU with the time it came; the last
 * R-APDU is what is pending.
 */
package standin.card;

import com.s.ez.CardReader;
import com.s.ez.TimedData;

public class StandInCardReader implements CardReader {

    private final StandInCard card;
    private volatile byte[] last;

    public StandInCardReader(StandInCard card) {
        this.card = card;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public TimedData read(byte[] command) {
        byte[] response = card.transceive(command);
        long time = System.currentTimeMillis();
        last = response;
        return new TimedData() {
            @Override
            public long getTimestamp() {
                return time;
            }

            @Override
            public byte[] getBytes() {
                return response;
            }
        };
    }

    @Override
    public byte[] getData() {
        return last;
    }
}
