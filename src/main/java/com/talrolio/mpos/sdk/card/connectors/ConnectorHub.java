/*
 * Forwards each CardConnector call to the connector that setConnector installed last, and keeps
 * the timings that ReaderConnection.Timings reports. With no connector installed, setEnabled and
 * callback registration do nothing, and transceive throws IOException.
 */
package com.talrolio.mpos.sdk.card.connectors;

import android.os.SystemClock;

import com.elvevo.reader.ReaderConnection;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The card's one connector over whichever of the reader's connectors is in use: it hands each
 * call to that connector and measures the connection's times (since the card connected, and
 * spent exchanging APDUs).
 */
public final class ConnectorHub implements CardConnector, ReaderConnection.Timings {
    @Nullable
    private CardConnector connector;
    /**
     * Stays -1 until a connection is established, and getConnectionTime reads that as zero.
     */
    private long connectedAt = -1L;
    private long executionTime;

    public void setConnector(@Nullable CardConnector connector) {
        this.connector = connector;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (connector != null) connector.setEnabled(enabled);
    }

    @Override
    public void setOnConnectionEstablishedCallback(@Nullable OnConnectionEstablishedCallback callback) {
        if (connector == null) return;
        // The wrapper resets both timings before the caller is told, so each new card starts at
        // zero exchange time; a null callback clears the inner one.
        connector.setOnConnectionEstablishedCallback(callback == null ? null : () -> {
            connectedAt = SystemClock.elapsedRealtime();
            executionTime = 0L;
            callback.onConnectionSet();
        });
    }

    @Override
    @Nullable
    public byte[] transceive(@NotNull byte[] commandApdu) throws IOException {
        if (connector == null) throw new IOException("no connector in use");
        long start = SystemClock.elapsedRealtime();
        try {
            return connector.transceive(commandApdu);
        } finally {
            // This sits in finally so a failed exchange still counts; for example, calls of 12 ms
            // and 30 ms leave 42.
            executionTime += SystemClock.elapsedRealtime() - start;
        }
    }

    @Override
    public long getConnectionTime() {
        return connectedAt < 0 ? 0L : SystemClock.elapsedRealtime() - connectedAt;
    }

    @Override
    public long getExecutionTime() {
        return executionTime;
    }
}
