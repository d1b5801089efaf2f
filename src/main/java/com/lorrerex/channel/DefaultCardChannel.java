/*
 * Sends EMV card commands over a replaceable CardConnector. Each command method builds a command
 * object, runs it with execute on the current connector and casts the result to the interface's
 * response type. setConnector must come before awaitConnection, disconnect or any command, since
 * all of them read the connector field. awaitConnection enables the connector and waits for a
 * one-shot connection callback, and disconnect disables it and removes that callback.
 */
package com.lorrerex.channel;

import com.lorrerex.commands.CommandFactory;
import com.bellazo.genericapdu.GenericApduCommand;
import com.bellazo.readrecord.ReadRecordCommand;
import com.galvevik.command.CardCommand;
import com.lorrerex.emv.ApduCommand;
import com.lorrerex.getdataparsing.DefaultResponseFactory;
import com.lorrerex.putdataparsing.PutDataResponseFactory;
import com.lorrerex.readrecordparsing.ReadRecordResponseFactory;
import com.lorrerex.select.SelectApduResponse;
import com.s.ae.SelectPpseCommand;
import com.s.apdu.ResponseHolder;
import com.s.ppse.DirectoryEntriesParser;
import com.s.ppse.FciResponseParser;
import com.s.ppse.SelectPpseResponseFactory;
import com.s.readrecord.ReadRecordResponse;
import com.s.s.GpoResponse;
import com.s.select.ApplicationInfoParser;
import com.s.select.IssuerDiscretionaryDataParser;
import com.s.select.SelectResponseFactory;
import com.s.status.SuccessStatusFilter;
import com.s.z.SelectApplicationCommand;
import com.sdk.apdu.SelectCommandResponse;
import com.sdk.parser.FciParser;
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ByteCommandData;
import com.talrolio.mpos.sdk.card.apdu.base.HexStringCommandData;
import com.talrolio.mpos.sdk.card.apdu.base.StringCommandData;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.talrolio.mpos.sdk.card.connectors.ConnectorHub;
import com.elvevo.reader.ReaderConnection;

import org.jetbrains.annotations.NotNull;

public final class DefaultCardChannel implements CardChannel, ReaderConnection {

    /**
     * Builds the three processing-options commands and the requests for both SELECT methods.
     */
    private final CommandFactory commandFactory;
    /**
     * Null until setConnector runs and can be replaced at any time; each command uses whichever
     * connector is set when it executes.
     */
    private CardConnector connector;

    private DefaultCardChannel(@NotNull CommandFactory commandFactory) {
        this.commandFactory = commandFactory;
    }

    @Override
    public final void awaitConnection(@NotNull ConnectionCallback callback) {
        // Kept in a local so the callback below clears the connector enabled here even if
        // setConnector swaps the field meanwhile; with no connector set, this throws
        // NullPointerException.
        CardConnector connector = this.connector;
        connector.setEnabled(true);
        connector.setOnConnectionEstablishedCallback(new CardConnector.OnConnectionEstablishedCallback() {
            @Override
            public final void onConnectionSet() {
                // Cleared before notifying, so this callback fires once; if onConnected calls
                // awaitConnection again, the callback registered there is not wiped out.
                connector.setOnConnectionEstablishedCallback(null);
                callback.onConnected();
            }
        });
    }

    // As the session's reader connection: its times are those the connector hub measures.
    @Override
    @NotNull
    public final Timings getTimings() {
        // When the connector does not implement Timings, each call builds a new ConnectorHub, so
        // nothing carries over between calls.
        return connector instanceof Timings ? (Timings) connector : new ConnectorHub();
    }

    @Override
    @NotNull
    public final CardConnector getConnector() {
        return connector;
    }

    @Override
    public final void disconnect() {
        CardConnector connector = this.connector;
        // Removes the callback awaitConnection registered, so its caller is no longer notified
        // through it.
        connector.setEnabled(false);
        connector.setOnConnectionEstablishedCallback(null);
    }

    @Override
    @NotNull
    public final ResponseHolder getData() {
        // Fixed header parameters and no command data; DefaultResponseFactory keeps the answer as
        // raw bytes.
        return (ResponseHolder) new GenericApduCommand(new ApduRequest<>(ApduCommand.GET_DATA.header(223, 61), null, Integer.valueOf(0), 2, null), new DefaultResponseFactory(), new SuccessStatusFilter())
                .execute(connector);
    }

    /**
     * Public entry point: each channel gets its own CommandFactory, and the private constructor
     * only receives it.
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
    public final GpoResponse getProcessingOptions(@NotNull byte[] pdol) {
        // P1 and P2 at their defaults (0); the PDOL bytes become the command data.
        return (GpoResponse) commandFactory.createCommand(ApduCommand.createHeader(ApduCommand.GET_PROCESSING_OPTIONS, 0, 3), pdol)
                .execute(connector);
    }

    @Override
    @NotNull
    public final SelectCommandResponse sendCommandString(@NotNull String command) {
        // The command goes in as plain StringCommandData, and the FCI in the answer is read by a
        // directory-entry parser.
        return (SelectCommandResponse) new SelectPpseCommand(
                commandFactory.createRequest(new StringCommandData(command)),
                new SelectPpseResponseFactory(new FciParser<>(new FciResponseParser(new DirectoryEntriesParser()))),
                new SuccessStatusFilter())
                .execute(connector);
    }

    @Override
    @NotNull
    public final SelectApduResponse sendHexCommand(@NotNull String command) {
        // The AID goes in as HexStringCommandData, and the FCI parse collects application info
        // with its issuer discretionary data.
        return (SelectApduResponse) new SelectApplicationCommand(
                commandFactory.createRequest(new HexStringCommandData(command)),
                new SelectResponseFactory(new FciParser<>(new ApplicationInfoParser(new IssuerDiscretionaryDataParser()))),
                new SuccessStatusFilter())
                .execute(connector);
    }

    @Override
    @NotNull
    public final GpoResponse resumeProcessingOptions(int paymentSystemIndex, @NotNull byte[] pdol) {
        // paymentSystemIndex becomes the first header parameter; getDataProcessingOptions builds
        // the same shape with a different command code.
        return (GpoResponse) commandFactory.createCommand(ApduCommand.createHeader(ApduCommand.RESUME_GET_PROCESSING_OPTIONS, paymentSystemIndex, 2), pdol)
                .execute(connector);
    }

    @Override
    @NotNull
    public final GpoResponse getDataProcessingOptions(int paymentSystemIndex, @NotNull byte[] pdol) {
        return (GpoResponse) commandFactory.createCommand(ApduCommand.createHeader(ApduCommand.DATA_GET_PROCESSING_OPTIONS, paymentSystemIndex, 2), pdol)
                .execute(connector);
    }

    @Override
    @NotNull
    public final ReadRecordResponse readRecord(int recordNumber, int p2) {
        // Header parameters are the record number and the SFI reference; expected length 0 asks the
        // card for the full record.
        return (ReadRecordResponse) new ReadRecordCommand(new ApduRequest<>(ApduCommand.READ_RECORD.header(recordNumber, p2), null, Integer.valueOf(0), 2, null), new ReadRecordResponseFactory(), new SuccessStatusFilter())
                .execute(connector);
    }

    @Override
    @NotNull
    public final ResponseHolder putData(@NotNull byte[] data) {
        // getConnector() returns the same field the other methods read; the data is sent as raw
        // bytes, with null in the slot where the other requests pass 0.
        return (ResponseHolder) new CardCommand(new ApduRequest<>(ApduCommand.PUT_DATA.header(223, 63), new ByteCommandData(data), null, 4, null), new PutDataResponseFactory(), new SuccessStatusFilter())
                .execute(getConnector());
    }

    @Override
    @NotNull
    public final ReadRecordResponse readRecordAgain(int recordNumber, int p2) {
        // Builds the same request and parser as readRecord, so both methods send an identical READ
        // RECORD.
        return (ReadRecordResponse) new ReadRecordCommand(new ApduRequest<>(ApduCommand.READ_RECORD.header(recordNumber, p2), null, Integer.valueOf(0), 2, null), new ReadRecordResponseFactory(), new SuccessStatusFilter())
                .execute(connector);
    }
}
