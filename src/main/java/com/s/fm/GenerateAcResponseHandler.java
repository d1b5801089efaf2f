/*
 * Handles the card's reply to GENERATE AC through the ParsedResponseHandler callbacks. Bad status
 * words, kernel errors and parse failures each end the transaction with an error outcome passed to
 * complete. A parsed reply is stored and must contain cryptogram info and a transaction counter,
 * and the cryptogram type must match the AC type that was requested. When it does, the display is
 * cleared with a card-read message and the reply goes to ApprovalHandler or ErrorHandler,
 * depending on whether one further entry is present. buildResponse turns an outcome registry into
 * a host message through the process builder cached for the session's process key.
 */
package com.s.fm;

import com.zaldanix.context.KernelContext;
import com.zaldanix.context.TagStore;
import com.s.outcome.TransactionFlow;
import com.zaldanix.display.DisplayMessageBuilder;
import com.zaldanix.host.TerminalCallback;
import com.zaldanix.message.HostMessage;
import com.zaldanix.model.ErrorCode;
import com.zaldanix.model.KernelError;
import com.zaldanix.model.L2Error;
import com.zaldanix.model.UiStatus;
import com.zaldanix.parser.ResponseParser;
import com.zaldanix.process.ProcessMessageBuilder;
import com.zaldanix.registry.BuilderRegistry;
import com.zaldanix.response.ParsedResponseHandler;
import com.zaldanix.routing.MessageKey;
import com.zaldanix.session.TransactionSession;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.zaldanix.tags.CryptogramInfo;
import com.jalraro.command.PaymentFactory;
import com.jalraro.command.StatusFlagTag;
import com.zaldanix.tags.TransactionCounter;
import com.jalraro.command.UserInterfaceRequest;
import com.zaldanix.util.Bytes;

import java.util.List;

public final class GenerateAcResponseHandler extends ParsedResponseHandler {
    private final ErrorHandler errorHandler;
    private final ApprovalHandler approvalHandler;

    public GenerateAcResponseHandler(TerminalCallback terminalCallback, ApprovalHandler approvalHandler, ErrorHandler errorHandler) {
        super(terminalCallback, new ResponseParser());
        this.errorHandler = errorHandler;
        this.approvalHandler = approvalHandler;
    }

    @Override
    public final void onStatusCode(short statusCode) {
        // The status-word outcome combines STATUS_BYTES with the raw status code and uses the
        // link-store hold time.
        TagStore terminalAdapter = ((KernelContext)this.host.getContext()).getLinkStore();
        TransactionFlow flow = this.transactionFlow;
        L2Error error = L2Error.STATUS_BYTES;
        Bytes holdTime = terminalAdapter.find(Integer.valueOf(14647597)).getValue();
        flow.uiRequest.setHoldTime(holdTime);
        CommandRegistry registry = flow.statusBytesOutcome(error, statusCode);
        this.complete(registry, false);
    }

    @Override
    public final void onError(KernelError error) {
        // The kernel error is passed to the flow, which chooses the outcome registry.
        CommandRegistry registry = this.transactionFlow.startWithCallback(error);
        this.complete(registry, false);
    }

    @Override
    public final HostMessage buildResponse(CommandRegistry registry, boolean isFinal) {
        TransactionSession message = (TransactionSession)this.session;
        MessageKey terminalId = message.routing.processKey();
        if (BuilderRegistry.responseCache.containsKey(terminalId)) {
            ProcessMessageBuilder builder = (ProcessMessageBuilder)BuilderRegistry.responseCache.get(terminalId);
            return builder.createAccessoriesRequest(message.routing.destination(), registry, isFinal);
        } else {
            String errorMessage = "Security Incident : Failed to build ProcessMessageBuilder.";
            throw new SecurityException(errorMessage);
        }
    }

    @Override
    public final void onParsed(List<CommandNode> nodes) {
        // The parsed nodes go into the inherited store and onto the session, so the checks below
        // and the later handlers read this reply's values.
        TagStore responseStore = this.securityConfig;
        responseStore.putAll(nodes);
        ((TransactionSession)this.session).parsedResponse = nodes;
        CryptogramInfo cryptogramInfo = (CryptogramInfo)responseStore.find(Integer.valueOf(40743));
        TransactionCounter counter = (TransactionCounter)responseStore.find(Integer.valueOf(40758));
        // The status flag tag carries the AC type requested when the command was sent; the reply's
        // cryptogram type is compared against it.
        StatusFlagTag statusFlagTag = (StatusFlagTag)this.keyConfig.find(Integer.valueOf(14647572));
        Bytes holdTime = this.linkConnect.find(Integer.valueOf(14647597)).getValue();
        // A reply missing either the cryptogram info or the transaction counter ends in
        // CARD_DATA_MISSING without any AC type check.
        if(cryptogramInfo != null && counter != null) {
            // A cryptogram type that differs from the requested one ends in CARD_DATA_ERROR.
            if(!cryptogramInfo.matches(statusFlagTag.getAcType())) {
                TransactionFlow flow = this.transactionFlow;
                L2Error error = L2Error.CARD_DATA_ERROR;
                flow.reset();
                flow.uiRequest.setHoldTime(holdTime);
                CommandRegistry registry = flow.errorOutcome(error);
                this.complete(registry, false);
            } else {
                TransactionSession message = (TransactionSession)this.session;
                // The display message is sent before the reply is handed on, so the card-read
                // status is shown even if a later handler ends in an error outcome.
                MessageKey terminalId = message.routing.displayKey();
                if(BuilderRegistry.responseCache.containsKey(terminalId)) {
                    DisplayMessageBuilder hostMessage = (DisplayMessageBuilder)BuilderRegistry.responseCache.get(terminalId);
                    TransactionFlow flowBuilder = this.transactionFlow;
                    UserInterfaceRequest request = (UserInterfaceRequest)PaymentFactory.create(14647574);
                    request.setErrorCode(ErrorCode.CLEAR_DISPLAY);
                    request.setStatus(UiStatus.CARD_READ_SUCCESSFULLY);
                    // Zero hold time for the card-read message.
                    Bytes timeOutDisplayMessage = Bytes.fromHex("000000");
                    request.setHoldTime(timeOutDisplayMessage);
                    request.setLanguagePreference(flowBuilder.uiRequest.getLanguage());
                    HostMessage accessories = hostMessage.build(message.routing.destination(), message.request.getDisplayTarget(), request);
                    this.host.send(accessories);
                    // The presence of this entry in the reply routes it to ApprovalHandler. Its
                    // absence routes it to ErrorHandler, which can still reach OutcomeHandler if
                    // its checks pass.
                    if(responseStore.find(Integer.valueOf(40779)) != null) {
                        this.approvalHandler.handle(this.lastResponse, this.session, this.protocolMachine);
                    } else {
                        this.errorHandler.handle(this.lastResponse, this.session, this.protocolMachine);
                    }
                } else {
                    // With no display builder cached for the display key, neither the display
                    // message nor the hand-off happens.
                    String errorMessage = "Security Incident : Failed to build ProcessMessageBuilder.";
                    throw new SecurityException(errorMessage);
                }
            }
        } else {
            TransactionFlow flowBuilder = this.transactionFlow;
            L2Error responseType = L2Error.CARD_DATA_MISSING;
            flowBuilder.reset();
            flowBuilder.uiRequest.setHoldTime(holdTime);
            CommandRegistry rootCommand = flowBuilder.errorOutcome(responseType);
            this.complete(rootCommand, false);
        }

    }

    @Override
    public final void onParseError() {
        // Reads the same link-store entry that the other paths use as the hold time, and ends in
        // PARSING_ERROR.
        Bytes messageId = this.linkConnect.find(Integer.valueOf(14647597)).getValue();
        TransactionFlow flowBuilder = this.transactionFlow;
        L2Error responseType = L2Error.PARSING_ERROR;
        flowBuilder.reset();
        flowBuilder.uiRequest.setHoldTime(messageId);
        CommandRegistry rootCommand = flowBuilder.errorOutcome(responseType);
        this.complete(rootCommand, false);
    }
}
