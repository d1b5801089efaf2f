package com.lorrerex.channel;

import com.lorrerex.commands.CommandFactory;
import com.lorrerex.getdataparsing.DefaultResponseFactory;
import com.s.apdu.ResponseHolder;
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ByteCommandData;
import com.talrolio.mpos.sdk.card.apdu.base.HexStringCommandData;
import com.talrolio.mpos.sdk.card.apdu.base.StringCommandData;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;

import org.jetbrains.annotations.NotNull;

/**
 * Card channel that builds each APDU command and runs it on the current connector; setConnector
 * must be called before any other method.
 */
public final class DefaultCardChannel implements CardChannel {

    private final CommandFactory commandFactory;
    /**
     * Not final and unset at construction, so every method here throws if it runs before
     * setConnector.
     */
    private CardConnector connector;

    private DefaultCardChannel(@NotNull CommandFactory commandFactory) {
        this.commandFactory = commandFactory;
    }

    @Override
    public final void awaitConnection(@NotNull ConnectionCallback callback) {
        // Captured in a local so the inner callback clears the listener on this connector even if
        // setConnector swaps it later.
        CardConnector connector = this.connector;
        connector.setEnabled(true);
        connector.setOnConnectionEstablishedCallback(new CardConnector.OnConnectionEstablishedCallback() {
            @Override
            public final void onConnectionSet() {
                // The listener is removed before notifying, so one established connection triggers
                // the callback only once.
                connector.setOnConnectionEstablishedCallback(null);
                callback.onConnected();
            }
        });
    }

    @Override
    @NotNull
    public final CardConnector getConnector() {
        return connector;
    }

    @Override
    public final void disconnect() {
        // Disabling and clearing the listener means a pending awaitConnection callback never fires
        // after disconnect.
        CardConnector connector = this.connector;
        connector.setEnabled(false);
        connector.setOnConnectionEstablishedCallback(null);
    }

    @Override
    @NotNull
    public final com.lorrerex.getdata.GetDataResponse getData() {
        // GET DATA with header parameters 223 and 61, no command data, and expected length 0.
        return (com.lorrerex.getdata.GetDataResponse) new com.lorrerex.getdata.GetDataCommand(new ApduRequest<>(com.lorrerex.emv.ApduCommand.GET_DATA.header(223, 61), null, Integer.valueOf(0), 2, null), new DefaultResponseFactory(), new com.lorrerex.handling.ResponseHandler())
                .execute(connector);
    }

    /**
     * Public entry point; uses a fresh CommandFactory for building requests.
     */
    public DefaultCardChannel() {
        this(new CommandFactory());
    }

    @Override
    public final void setConnector(@NotNull CardConnector connector) {
        this.connector = connector;
    }

    @Override
    @NotNull
    public final com.lorrerex.gpo.GpoResponse getProcessingOptions(@NotNull byte[] pdol) {
        // Header parameters 0 and 3; the PDOL bytes become the command data.
        return (com.lorrerex.gpo.GpoResponse) commandFactory.createCommand(com.lorrerex.emv.ApduCommand.createHeader(com.lorrerex.emv.ApduCommand.GET_PROCESSING_OPTIONS, 0, 3), pdol)
                .execute(connector);
    }

    @Override
    @NotNull
    public final com.lorrerex.stringcommand.StringCommandResponse sendCommandString(@NotNull String command) {
        // The reply is parsed as FCI fields by the string response factory.
        return (com.lorrerex.stringcommand.StringCommandResponse) new com.lorrerex.stringcommand.StringCommand(
                commandFactory.createRequest(new StringCommandData(command)),
                new com.lorrerex.stringparsing.StringResponseFactory(new com.lorrerex.parsing.ParserWrapper<>(new com.s.ppse.FciResponseParser(new com.lorrerex.stringparsing.FciFieldParser()))),
                new com.lorrerex.handling.ResponseHandler())
                .execute(connector);
    }

    @Override
    @NotNull
    public final com.lorrerex.select.SelectApduResponse sendHexCommand(@NotNull String command) {
        // Hex string command whose reply is parsed as SELECT application info.
        return (com.lorrerex.select.SelectApduResponse) new com.lorrerex.select.SelectCommand(
                commandFactory.createRequest(new HexStringCommandData(command)),
                new com.lorrerex.selectparsing.SelectResponseFactory(new com.lorrerex.parsing.ParserWrapper<>(new com.s.select.ApplicationInfoParser(new com.lorrerex.selectparsing.SelectFieldParser()))),
                new com.lorrerex.handling.ResponseHandler())
                .execute(connector);
    }

    @Override
    @NotNull
    public final com.lorrerex.gpo.GpoResponse resumeProcessingOptions(int paymentSystemIndex, @NotNull byte[] pdol) {
        // Same as getProcessingOptions but with the RESUME header, keyed by paymentSystemIndex.
        return (com.lorrerex.gpo.GpoResponse) commandFactory.createCommand(com.lorrerex.emv.ApduCommand.createHeader(com.lorrerex.emv.ApduCommand.RESUME_GET_PROCESSING_OPTIONS, paymentSystemIndex, 2), pdol)
                .execute(connector);
    }

    @Override
    @NotNull
    public final com.lorrerex.gpo.GpoResponse getDataProcessingOptions(int paymentSystemIndex, @NotNull byte[] pdol) {
        return (com.lorrerex.gpo.GpoResponse) commandFactory.createCommand(com.lorrerex.emv.ApduCommand.createHeader(com.lorrerex.emv.ApduCommand.DATA_GET_PROCESSING_OPTIONS, paymentSystemIndex, 2), pdol)
                .execute(connector);
    }

    @Override
    @NotNull
    public final com.lorrerex.readrecord.ReadRecordResponse readRecord(int sfi, int recordNumber) {
        // Header parameters are the SFI and the record number; expected length 0 asks the card for
        // the full record.
        return (com.lorrerex.readrecord.ReadRecordResponse) new com.lorrerex.readrecord.ReadRecordCommand(new ApduRequest<>(com.lorrerex.emv.ApduCommand.READ_RECORD.header(sfi, recordNumber), null, Integer.valueOf(0), 2, null), new com.lorrerex.readrecordparsing.ReadRecordResponseFactory(), new com.lorrerex.handling.ResponseHandler())
                .execute(connector);
    }

    @Override
    @NotNull
    public final ResponseHolder putData(@NotNull byte[] data) {
        // PUT DATA with header parameters 223 and 63 and the given bytes as the data field.
        return (ResponseHolder) new com.lorrerex.putdata.PutDataCommand(new ApduRequest<>(com.lorrerex.emv.ApduCommand.PUT_DATA.header(223, 63), new ByteCommandData(data), null, 4, null), new com.lorrerex.putdataparsing.PutDataResponseFactory(), new com.lorrerex.handling.ResponseHandler())
                .execute(getConnector());
    }

    @Override
    @NotNull
    public final com.lorrerex.readrecord.ReadRecordResponse readRecordAgain(int sfi, int recordNumber) {
        // Sends the same READ RECORD as readRecord; kept separate so callers can tell a retry from
        // a first read.
        return (com.lorrerex.readrecord.ReadRecordResponse) new com.lorrerex.readrecord.ReadRecordCommand(new ApduRequest<>(com.lorrerex.emv.ApduCommand.READ_RECORD.header(sfi, recordNumber), null, Integer.valueOf(0), 2, null), new com.lorrerex.readrecordparsing.ReadRecordResponseFactory(), new com.lorrerex.handling.ResponseHandler())
                .execute(connector);
    }
}
