package com.lorrerex.channel;

import com.lorrerex.gpo.GpoResponse;
import com.s.apdu.ResponseHolder;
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

    @NotNull
    com.lorrerex.readrecord.ReadRecordResponse readRecord(int sfi, int recordNumber);

    @NotNull
    com.lorrerex.readrecord.ReadRecordResponse readRecordAgain(int sfi, int recordNumber);

    @NotNull
    com.lorrerex.getdata.GetDataResponse getData();

    @NotNull
    com.lorrerex.stringcommand.StringCommandResponse sendCommandString(@NotNull String command);

    @NotNull
    com.lorrerex.select.SelectApduResponse sendHexCommand(@NotNull String command);

    @NotNull
    ResponseHolder putData(@NotNull byte[] data);
}
