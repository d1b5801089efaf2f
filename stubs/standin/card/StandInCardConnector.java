/*
 * Stand-in for the reader's contactless field (a device): the SDK's CardConnector over a StandInCard
 * held in the field. Enabled, it reports the connection once a listener is set and carries each
 * C-APDU to the card; disabled, no card answers.
 */
package standin.card;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;

import java.io.IOException;

public class StandInCardConnector implements CardConnector {

    private final StandInCard card;
    private boolean enabled;
    private OnConnectionEstablishedCallback callback;

    public StandInCardConnector(StandInCard card) {
        this.card = card;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        connectIfReady();
    }

    @Override
    public void setOnConnectionEstablishedCallback(OnConnectionEstablishedCallback callback) {
        this.callback = callback;
        connectIfReady();
    }

    @Override
    public byte[] transceive(byte[] commandApdu) throws IOException {
        if (!enabled) throw new IOException("field off: no card");
        return card.transceive(commandApdu);
    }

    private void connectIfReady() {
        if (enabled && callback != null) callback.onConnectionSet();
    }
}
