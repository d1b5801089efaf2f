package com.talrolio.mpos.sdk.card.connectors;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The link to a contactless card: enabled to look for a card, it reports an established
 * connection once, then carries C-APDUs to the card and its R-APDUs back.
 */
public interface CardConnector {
    void setEnabled(boolean enabled);

    void setOnConnectionEstablishedCallback(@Nullable OnConnectionEstablishedCallback callback);

    @Nullable
    byte[] transceive(@NotNull byte[] commandApdu) throws IOException;

    interface OnConnectionEstablishedCallback {
        void onConnectionSet();
    }
}
