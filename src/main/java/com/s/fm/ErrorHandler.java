/*
 * Decides what follows a GENERATE AC reply once GenerateAcResponseHandler has found no entry
 * 40779. It reads the cryptogram and cryptogram information from the billing store, the status
 * flag tag and status flags from the card store, and a hold time from the link store. Missing
 * cryptogram data, or a CDA request under the conditions checked below, builds an error registry
 * and sends it to the host through processResponse. Every other case goes to OutcomeHandler, in
 * one case after relay-resistance figures are passed to a BuildIdFormatter.
 */
package com.s.fm;

import com.zaldanix.context.KernelContext;
import com.s.outcome.CommandStorage;
import com.s.outcome.TransactionFlow;
import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.zaldanix.host.TerminalCallback;
import com.s.messaging.Message;
import com.jalraro.status.SecondaryStatus;
import com.zaldanix.message.ProcessMessageBuilder;
import com.app.statemachine.ProtocolMachine;
import com.zaldanix.message.ApduResponse;
import com.s.addressing.Address;
import com.zaldanix.session.TransactionSession;
import com.jalraro.command.TerminalConfig;
import com.jalraro.command.BuildIdFormatter;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.CryptogramFlow;
import com.jalraro.command.ExtendedTemplate;
import com.jalraro.command.ExperienceRequest;
import com.jalraro.command.OnlineData;
import com.jalraro.command.ResetCommand;
import com.jalraro.command.StatusFlagTag;
import com.jalraro.command.StatusFlags;
import com.s.logging.SdkLogger;
import com.zaldanix.bytes.ByteUtils;
import com.jalraro.data.Bytes;

public final class ErrorHandler implements MessageHandler {
    private SdkLogger tracer = SdkLogger.Companion.create("ContactlessReaderSdk::core", ErrorHandler.class.getSimpleName(), "3.0.4");
    private TerminalCallback host;
    private CommandStorage cardConnect;
    private CommandStorage billingConnect;
    private CommandStorage linkConnect;
    private TransactionFlow transactionFlow;
    private OutcomeHandler outcomeHandler;

    /**
     * The context must be a KernelContext, or the casts throw ClassCastException. The three stores
     * and the flow are fetched once here, so handle always works on the objects the context
     * returned at construction.
     */
    public ErrorHandler(TerminalCallback terminalCallback, OutcomeHandler outcomeHandler) {
        this.host = terminalCallback;
        this.cardConnect = ((KernelContext) terminalCallback.getContext()).getCardStore();
        this.billingConnect = ((KernelContext) terminalCallback.getContext()).getBillingStore();
        this.linkConnect = ((KernelContext) terminalCallback.getContext()).getLinkStore();
        this.transactionFlow = ((KernelContext) terminalCallback.getContext()).transactionFlow;
        this.outcomeHandler = outcomeHandler;
    }

    @Override
    public final void handle(Message response, ReaderSession readerSession, ProtocolMachine protocolMachine) {
        TransactionSession session = (TransactionSession) readerSession;
        TerminalConfig cryptogram = (TerminalConfig) this.billingConnect.getCommand(Integer.valueOf(40742));
        CryptogramFlow cryptogramInfo = (CryptogramFlow) this.billingConnect.getCommand(Integer.valueOf(40743));
        StatusFlagTag statusFlagTag = (StatusFlagTag) this.cardConnect.getCommand(Integer.valueOf(14647572));
        StatusFlags statusFlags = (StatusFlags) this.cardConnect.getCommand(Integer.valueOf(149));
        // This is read before any branch and without a null check, so link-store entry 14647597
        // must exist even when the case ends in OutcomeHandler.
        Bytes holdTime = Bytes.wrap(this.linkConnect.getCommand(Integer.valueOf(14647597)).getValue().getBytes());
        // A missing cryptogram or cryptogram information is checked first because every later
        // branch reads cryptogramInfo.
        if (cryptogram == null || cryptogramInfo == null) {
            // Each error branch repeats the same steps: add profile records, set the UI hold time,
            // build a registry for the secondary status with startWithError, then send it through
            // processResponse.
            TransactionFlow flow = this.transactionFlow;
            SecondaryStatus error = SecondaryStatus.CARD_DATA_MISSING;
            flow.addProfileRecords();
            flow.userInterface.setHoldTime(holdTime);
            CommandRegistry registry = flow.startWithError(error);
            this.processResponse(registry, session, protocolMachine);
        } else if (cryptogramInfo.isAac()) {
            // For an AAC, the reply is an error only when the tag's flag is set and it also
            // requests CDA; an AAC without both goes on to the normal outcome.
            if (statusFlagTag.isFlagSet() && statusFlagTag.isCdaRequested()) {
                TransactionFlow flow = this.transactionFlow;
                SecondaryStatus error = SecondaryStatus.CARD_DATA_ERROR;
                flow.addProfileRecords();
                flow.userInterface.setHoldTime(holdTime);
                CommandRegistry registry = flow.startWithError(error);
                this.processResponse(registry, session, protocolMachine);
            } else {
                this.outcomeHandler.handle(response, session, protocolMachine);
            }
        } else if (statusFlagTag.isCdaRequested()) {
            TransactionFlow flow = this.transactionFlow;
            SecondaryStatus error = SecondaryStatus.CARD_DATA_ERROR;
            flow.addProfileRecords();
            flow.userInterface.setHoldTime(holdTime);
            CommandRegistry registry = flow.startWithError(error);
            this.processResponse(registry, session, protocolMachine);
        } else {
            BuildIdFormatter formatter;
            // The assignment inside the condition fetches the formatter only when relay resistance
            // was performed; if it is absent, nothing is recorded but the outcome below still
            // runs.
            if (statusFlags.isRelayResistancePerformed() && (formatter = (BuildIdFormatter) this.billingConnect.getCommand(Integer.valueOf(87))) != null) {
                ExperienceRequest keyIndex = (ExperienceRequest) this.billingConnect.getCommand(Integer.valueOf(143));
                Bytes keyIndexValue = keyIndex != null ? keyIndex.getValue() : null;
                ResetCommand resetCommand = (ResetCommand) this.cardConnect.getCommand(Integer.valueOf(14648071));
                // The online data must hold at least four bytes: firstValue takes bytes 2 and 3
                // and secondValue takes byte 1, so a shorter array throws
                // ArrayIndexOutOfBoundsException.
                byte[] onlineBytes = ((OnlineData) this.billingConnect.getCommand(Integer.valueOf(14648066))).getValue().getBytes();
                int firstValue = ByteUtils.toInt(new byte[]{onlineBytes[2], onlineBytes[3]});
                int secondValue = ByteUtils.toInt(new byte[]{onlineBytes[1]});
                ExtendedTemplate template = (ExtendedTemplate) this.cardConnect.getCommand(Integer.valueOf(14648070));
                byte[] templateBytes = template.getValue().getBytes();
                // With the cap below, a measured value of 4567 gives floor(456.7) = 456, while
                // 10005 gives 10005 / 10 = 1000 > 999, so 999.
                long measured = ByteUtils.toLong(templateBytes);
                // Scaled down by ten and capped at 999.
                int scaled = measured / 10L > 999L ? 999 : (int) Math.floor(measured / 10.0);

                formatter.record(keyIndexValue, resetCommand.getValue(), firstValue, secondValue, scaled);
            }

            this.outcomeHandler.handle(response, session, protocolMachine);
        }

    }

    /**
     * Sends the error registry as a non-final message and commits the protocol machine; unlike
     * OutcomeHandler.sendResponse, it leaves the session's pending fields untouched.
     */
    private void processResponse(CommandRegistry registry, TransactionSession session, ProtocolMachine protocolMachine) {
        Address processKey = session.routing.processKey();
        // If no ProcessMessageBuilder is cached under the session's process key, nothing is sent,
        // the machine is not committed, and a SecurityException reaches the caller.
        if(ApduResponse.responseCache.containsKey(processKey))
        {
            Message hostMessage = ((ProcessMessageBuilder) ApduResponse.responseCache.get(processKey)).createAccessoriesRequest(session.routing.destination(), registry, false);
            this.host.send(hostMessage);
            protocolMachine.commit();
        }
        else
        {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }

    }


}
