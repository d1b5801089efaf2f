/*
 * Stand-in for the phone's NFC controller under Robolectric (a device): an IsoDep shadow whose
 * exchanges reach the stand-in card in the field. tap() puts a card in the field and gives the
 * ISO-DEP tag the platform would discover; takeAway() takes it out, after which the link reports
 * not connected and exchanges fail as a lost tag. Use with @Config(shadows = StandInIsoDep.class).
 */
package standin.nfc;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import standin.card.StandInCard;

@Implements(IsoDep.class)
public class StandInIsoDep extends ShadowIsoDep {

    private static volatile StandInCard card;

    public static Tag tap(StandInCard inField) {
        card = inField;
        return new Tag(new byte[] {0x08, 0x01, 0x02, 0x03}, new int[] {TagTechnology.ISO_DEP},
                new Bundle[] {new Bundle()}, 0, 0L, null);
    }

    public static void takeAway() {
        card = null;
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        return super.isConnected() && card != null;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws TagLostException {
        StandInCard inField = card;
        if (!isConnected() || inField == null) {
            throw new TagLostException("Tag was lost.");
        }
        return inField.transceive(data);
    }
}
