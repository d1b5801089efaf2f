/*
 * Handles the card's reply to GENERATE AC through the ParsedResponseHandler callbacks. Status-word
 * failures, reported errors, parse failures and missing or mismatched cryptogram data each build
 * an error registry from TransactionFlow and complete with a non-final message. A well-formed
 * reply is stored and a card-read display is sent. Control then passes to ApprovalHandler when
 * entry 40779 is present, or to ErrorHandler otherwise. buildResponse turns registries into host
 * messages with the ProcessMessageBuilder cached for the session's process key.
 */
package com.s.fm;

import com.zaldanix.context.KernelContext;
import com.s.outcome.CommandStorage;
import com.s.outcome.TransactionFlow;
import com.zaldanix.display.DisplayMessageBuilder;
import com.zaldanix.host.TerminalCallback;
import com.s.messaging.Message;
import com.jalraro.types.ErrorCode;
import com.jalraro.status.PrimaryStatus;
import com.jalraro.status.SecondaryStatus;
import com.jalraro.types.UiStatus;
import com.zaldanix.parser.ResponseParser;
import com.zaldanix.message.ProcessMessageBuilder;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.response.ParsedResponseHandler;
import com.s.addressing.Address;
import com.zaldanix.session.TransactionSession;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.CryptogramFlow;
import com.jalraro.command.PaymentFactory;
import com.jalraro.command.StatusFlagTag;
import com.jalraro.command.UserInterfaceRequest;
import com.jalraro.data.Bytes;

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
        TransactionFlow flow = this.transactionFlow;
        SecondaryStatus error = SecondaryStatus.STATUS_BYTES;
        Bytes holdTime = Bytes.wrap(this.linkConnect.getCommand(Integer.valueOf(14647597)).getValue().getBytes());
        flow.userInterface.setHoldTime(holdTime);
        CommandRegistry registry = flow.startWithBillingAndCode(error, statusCode);
        this.complete(registry, false);
    }

    @Override
    public final void onError(PrimaryStatus error) {
        CommandRegistry registry = this.transactionFlow.startWithCallback(error);
        this.complete(registry, false);
    }

    @Override
    public final Message buildResponse(CommandRegistry registry, boolean isFinal) {
        TransactionSession transactionSession = (TransactionSession)this.session;
        Address processKey = transactionSession.routing.processKey();
        if (ApduResponse.responseCache.containsKey(processKey)) {
            ProcessMessageBuilder builder = (ProcessMessageBuilder)ApduResponse.responseCache.get(processKey);
            return builder.createAccessoriesRequest(transactionSession.routing.destination(), registry, isFinal);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }

    @Override
    public final void onParsed(List<CommandNode> nodes) {
        CommandStorage responseStore = this.securityConfig;
        // Nodes are added before the lookups below so those lookups see this reply's entries. The
        // same list is also kept on the session, and OutcomeHandler.sendResponse clears it later.
        responseStore.addAll(nodes);
        ((TransactionSession)this.session).parsedResponse = nodes;
        CryptogramFlow cryptogramInfo = (CryptogramFlow)responseStore.getCommand(Integer.valueOf(40743));
        CommandNode counter = responseStore.getCommand(Integer.valueOf(40758));
        StatusFlagTag statusFlagTag = (StatusFlagTag)this.keyConfig.getCommand(Integer.valueOf(14647572));
        // The hold time is read up front for every branch, so link-store entry 14647597 must exist
        // even on success.
        Bytes holdTime = Bytes.wrap(this.linkConnect.getCommand(Integer.valueOf(14647597)).getValue().getBytes());
        // Both the cryptogram information and entry 40758 are needed; if either is missing, the
        // reply ends in CARD_DATA_MISSING.
        if(cryptogramInfo != null && counter != null) {
            // The returned cryptogram must match the AC type recorded in the status flag tag;
            // otherwise the reply ends in CARD_DATA_ERROR.
            if(!cryptogramInfo.isCryptogram(statusFlagTag.getAcType())) {
                TransactionFlow flow = this.transactionFlow;
                SecondaryStatus error = SecondaryStatus.CARD_DATA_ERROR;
                flow.addProfileRecords();
                flow.userInterface.setHoldTime(holdTime);
                CommandRegistry registry = flow.startWithError(error);
                this.complete(registry, false);
            } else {
                TransactionSession transactionSession = (TransactionSession)this.session;
                Address displayKey = transactionSession.routing.displayKey();
                if(ApduResponse.responseCache.containsKey(displayKey)) {
                    DisplayMessageBuilder displayBuilder = (DisplayMessageBuilder)ApduResponse.responseCache.get(displayKey);
                    TransactionFlow flowBuilder = this.transactionFlow;
                    UserInterfaceRequest request = (UserInterfaceRequest)PaymentFactory.create(14647574);
                    request.setErrorCode(ErrorCode.CLEAR_DISPLAY);
                    request.setStatus(UiStatus.CARD_READ_SUCCESSFULLY);
                    request.setHoldTime(Bytes.parse("000000"));
                    request.setLanguagePreference(flowBuilder.userInterface.getLanguagePreference());
                    Message displayMessage = displayBuilder.build(transactionSession.routing.destination(), transactionSession.request.getDisplayTarget(), request);
                    // The display goes out before the handoff, so it reaches the host whichever
                    // handler runs next.
                    this.host.send(displayMessage);
                    if(responseStore.getCommand(Integer.valueOf(40779)) != null) {
                        // The handoff passes the last raw response with the current session and
                        // machine, not the parsed nodes; the nodes are reached through the stores.
                        this.approvalHandler.handle(this.lastResponse, this.session, this.protocolMachine);
                    } else {
                        this.errorHandler.handle(this.lastResponse, this.session, this.protocolMachine);
                    }
                } else {
                    throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
                }
            }
        } else {
            TransactionFlow flowBuilder = this.transactionFlow;
            SecondaryStatus responseType = SecondaryStatus.CARD_DATA_MISSING;
            flowBuilder.addProfileRecords();
            flowBuilder.userInterface.setHoldTime(holdTime);
            CommandRegistry rootCommand = flowBuilder.startWithError(responseType);
            this.complete(rootCommand, false);
        }

    }

    @Override
    public final void onParseError() {
        // Parse failures follow the same error sequence as missing data, with PARSING_ERROR as the
        // secondary status.
        Bytes holdTime = Bytes.wrap(this.linkConnect.getCommand(Integer.valueOf(14647597)).getValue().getBytes());
        TransactionFlow flowBuilder = this.transactionFlow;
        SecondaryStatus responseType = SecondaryStatus.PARSING_ERROR;
        flowBuilder.addProfileRecords();
        flowBuilder.userInterface.setHoldTime(holdTime);
        CommandRegistry rootCommand = flowBuilder.startWithError(responseType);
        this.complete(rootCommand, false);
    }
}
