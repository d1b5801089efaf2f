package com.lorrerex.channel;

import com.lorrerex.select.SelectApduResponse;
import com.s.apdu.ResponseHolder;
import com.s.readrecord.ReadRecordResponse;
import com.s.s.GpoResponse;
import com.sdk.apdu.SelectCommandResponse;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;

import org.jetbrains.annotations.NotNull;

/**
 * Command surface for one contactless card session on a swappable CardConnector.
 */
public interface CardChannel {

    @NotNull CardConnector getConnector();

    void setConnector(@NotNull CardConnector connector);

    void disconnect();

    /**
     * The callback fires once, on the first connection after this call.
     */
    void awaitConnection(@NotNull ConnectionCallback onConnected);

    /**
     * The pdol bytes are sent unchanged as the command data.
     */
    @NotNull
    GpoResponse getProcessingOptions(@NotNull byte[] pdol);

    @NotNull
    GpoResponse resumeProcessingOptions(int paymentSystemIndex, @NotNull byte[] pdol);

    @NotNull
    GpoResponse getDataProcessingOptions(int paymentSystemIndex, @NotNull byte[] pdol);

    /**
     * P1 is the record number, P2 the SFI shifted left by 3 with 4 in the low bits.
     */
    @NotNull
    ReadRecordResponse readRecord(int recordNumber, int p2);

    @NotNull
    ReadRecordResponse readRecordAgain(int recordNumber, int p2);

    @NotNull
    ResponseHolder getData();

    /**
     * SELECT of the named file (the PPSE), its answer parsed as a directory.
     */
    @NotNull
    SelectCommandResponse sendCommandString(@NotNull String command);

    /**
     * SELECT of the application whose AID is given in hex.
     */
    @NotNull
    SelectApduResponse sendHexCommand(@NotNull String command);

    @NotNull
    ResponseHolder putData(@NotNull byte[] data);
}
