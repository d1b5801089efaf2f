/*
 * Turns the cryptogram information left after GENERATE AC into the transaction outcome and sends
 * it to the host. handle has two paths. When the process-id tag is set, it shows a display request
 * (with a phone message from the table at 14647601 if one matches) and sends a non-final
 * END_APPLICATION outcome with code B that asks for a UI request on restart. Otherwise it picks a
 * state and message from the cryptogram type and the transaction type and sends a final outcome.
 * Both paths fill an Outcome, copy it into TransactionFlow, build the registry and finish through
 * sendResponse.
 */
package com.s.fm;

import com.zaldanix.context.KernelContext;
import com.s.outcome.TransactionBuilder;
import com.s.outcome.CommandStorage;
import com.s.outcome.TransactionFlow;
import com.zaldanix.display.DisplayMessageBuilder;
import com.app.handler.MessageHandler;
import com.app.session.ReaderSession;
import com.zaldanix.host.TerminalCallback;
import com.s.messaging.Message;
import com.jalraro.codes.CommandCodes;
import com.jalraro.codes.CvmMethod;
import com.jalraro.types.ErrorCode;
import com.jalraro.codes.TransactionState;
import com.jalraro.types.UiStatus;
import com.zaldanix.message.ProcessMessageBuilder;
import com.app.statemachine.ProtocolMachine;
import com.zaldanix.message.ApduResponse;
import com.s.addressing.Address;
import com.zaldanix.session.TransactionSession;
import com.jalraro.command.BuildSliceChecker;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.CryptogramFlow;
import com.jalraro.command.FeatureFlags;
import com.jalraro.command.PaymentFactory;
import com.zaldanix.tags.PhoneMessageTable;
import com.jalraro.command.ProcessIdTag;
import com.jalraro.command.TransactionTypeChecker;
import com.jalraro.command.UserInterfaceRequest;
import com.s.logging.SdkLogger;
import com.jalraro.data.Bytes;

public final class OutcomeHandler implements MessageHandler {
    private final SdkLogger tracer = SdkLogger.Companion.create("ContactlessReaderSdk::core", OutcomeHandler.class.getSimpleName(), "3.0.4");
    private final TerminalCallback host;
    private final CommandStorage cardConnect;
    private final CommandStorage billingConnect;
    private final CommandStorage linkConnect;
    private final TransactionFlow transactionFlow;

    public OutcomeHandler(TerminalCallback terminalCallback) {
        this.host = terminalCallback;
        this.cardConnect = ((KernelContext)terminalCallback.getContext()).getCardStore();
        this.billingConnect = ((KernelContext)terminalCallback.getContext()).getBillingStore();
        this.linkConnect = ((KernelContext)terminalCallback.getContext()).getLinkStore();
        this.transactionFlow = ((KernelContext)terminalCallback.getContext()).transactionFlow;
    }

    /**
     * Operators group as (slice checker present and enabled) || (no IC-with-contacts support); for
     * example, no slice checker and supportsIcWithContacts false give true. The feature flags at
     * 40755 are dereferenced on every call, so they must exist.
     */
    private boolean isDeclined() {
        BuildSliceChecker sliceChecker = (BuildSliceChecker)this.billingConnect.getCommand(Integer.valueOf(40814));
        FeatureFlags featureFlags = (FeatureFlags)this.cardConnect.getCommand(Integer.valueOf(40755));
        if(sliceChecker != null && sliceChecker.isEnabled() || !featureFlags.supportsIcWithContacts()) {
            featureFlags.supportsIcWithContacts();
            if(sliceChecker != null) {
                sliceChecker.isEnabled();
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the registry with the given finality and commits the machine. It then clears the
     * pending command, response and data, the awaiting flag and the parsed-response list, so none
     * of this exchange's state carries over. parsedResponse must be non-null here.
     */
    private void sendResponse(CommandRegistry registry, TransactionSession session, ProtocolMachine protocolMachine, boolean isFinal) {
        Address processKey = session.routing.processKey();
        if(ApduResponse.responseCache.containsKey(processKey)) {
            ProcessMessageBuilder builder = (ProcessMessageBuilder)ApduResponse.responseCache.get(processKey);
            Message hostMessage = builder.createAccessoriesRequest(session.routing.destination(), registry, isFinal);
            this.host.send(hostMessage);
            protocolMachine.commit();
            session.pendingCommand = null;
            session.pendingResponse = null;
            session.pendingData = null;
            session.awaitingResponse = false;
            session.parsedResponse.clear();
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }

    }

    /**
     * True for any of four transaction types read from link-store entry 156; these are the cases
     * routed to DECLINED or TRY_ANOTHER_INTERFACE instead of END_APPLICATION.
     */
    private boolean isCashTransaction() {
        TransactionTypeChecker berTypeChecker = (TransactionTypeChecker)this.linkConnect.getCommand(Integer.valueOf(156));
        return berTypeChecker.isCashDisbursement() || berTypeChecker.isPurchaseWithCashback() || berTypeChecker.isRefund() || berTypeChecker.isCashAdvance();
    }

    @Override
    public final void handle(Message response, ReaderSession readerSession, ProtocolMachine protocolMachine) {
        TransactionSession session = (TransactionSession)readerSession;
        ProcessIdTag processIdTag = (ProcessIdTag)this.billingConnect.getCommand(Integer.valueOf(57163));
        // This is checked first; when the tag is set, the cryptogram type is never consulted.
        if(processIdTag != null && processIdTag.isSet()) {
            // The state and code are fixed. Status, message and hold time stay null unless a phone
            // message is found, and those nulls go into the display request as they are.
            OutcomeHandler.Outcome outcome = new OutcomeHandler.Outcome(TransactionState.END_APPLICATION, CommandCodes.B);
            byte[] processIdBytes = ((ProcessIdTag)this.billingConnect.getCommand(Integer.valueOf(57163))).getValue().getBytes();
            // The raw process-id bytes are the lookup key; table entry 14647601 must exist in the
            // card store.
            ErrorCode phoneMessage = ((PhoneMessageTable)this.cardConnect.getCommand(Integer.valueOf(14647601))).lookupMessage(processIdBytes);
            if(phoneMessage != null) {
                Bytes holdTime = Bytes.wrap(this.linkConnect.getCommand(Integer.valueOf(14647597)).getValue().getBytes());
                UiStatus notReady = UiStatus.NOT_READY;
                outcome.holdTime = holdTime;
                outcome.errorCode = phoneMessage;
                outcome.status = notReady;
            }

            TransactionFlow displayFlow = this.transactionFlow;
            UiStatus displayStatus = outcome.status;
            ErrorCode displayMessage = outcome.errorCode;
            Bytes displayHoldTime = outcome.holdTime;
            UserInterfaceRequest request = (UserInterfaceRequest)PaymentFactory.create(14647574);
            request.setHoldTime(displayHoldTime);
            request.setErrorCode(displayMessage);
            request.setStatus(displayStatus);
            request.setLanguagePreference(displayFlow.userInterface.getLanguagePreference());
            Address displayKey = session.routing.displayKey();
            // The display request is sent before the outcome, and only when a
            // DisplayMessageBuilder is cached for the display key.
            if(ApduResponse.responseCache.containsKey(displayKey)) {
                Message displayRequest = ((DisplayMessageBuilder)ApduResponse.responseCache.get(displayKey)).build(session.routing.destination(), session.request.getDisplayTarget(), request);
                this.host.send(displayRequest);
                TransactionFlow restartFlow = this.transactionFlow;
                TransactionState restartState = outcome.state;
                CommandCodes restartCode = outcome.code;
                UiStatus readyToRead = UiStatus.READY_TO_READ;
                ErrorCode restartMessage = outcome.errorCode;
                // The restart carries a new three-byte hold time rather than the one shown on the
                // display.
                Bytes restartHoldTime = Bytes.ofLength(3);
                restartFlow.applyLimits();
                restartFlow.addProfileRecords();
                restartFlow.outcome.setStartStatus(restartState);
                restartFlow.outcome.setStart(restartCode);
                // This path flags a UI request on restart, where the main path flags one on the
                // outcome.
                restartFlow.outcome.setUiRequestOnRestart(true);
                restartFlow.userInterface.setHoldTime(restartHoldTime);
                restartFlow.userInterface.setErrorCode(restartMessage);
                restartFlow.userInterface.setStatus(readyToRead);
                TransactionBuilder restartBuilder = restartFlow.builder;
                restartBuilder.aid = restartFlow.outcome;
                CommandRegistry restartRegistry = restartBuilder.withOrder(restartFlow.order).withUserInterface(restartFlow.userInterface).withLimits(restartFlow.limits).build();
                // The message is non-final, and the return keeps the cryptogram-based outcome
                // below from also being sent.
                this.sendResponse(restartRegistry, session, protocolMachine, false);
                return;
            }
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }

        CryptogramFlow cryptogramInfo = (CryptogramFlow)this.billingConnect.getCommand(Integer.valueOf(40743));
        // TC is tested before ARQC, and only a cryptogram that is neither is judged by transaction
        // type. For example, no TC, no ARQC, a refund and an enabled slice checker give DECLINED;
        // the same refund with no slice checker and IC-with-contacts support gives
        // TRY_ANOTHER_INTERFACE.
        TransactionState state = cryptogramInfo.isTc() ? TransactionState.APPROVED
                : cryptogramInfo.isArqc() ? TransactionState.ONLINE_REQUEST
                : this.isCashTransaction() ? this.isDeclined() ? TransactionState.DECLINED : TransactionState.TRY_ANOTHER_INTERFACE
                : TransactionState.END_APPLICATION;
        OutcomeHandler.Outcome outcome = new OutcomeHandler.Outcome(state, CommandCodes.NA);
        // The message chain tests the same conditions in the same order as the state chain, so
        // each state gets its matching message; this path uses code NA.
        CryptogramFlow currentInfo = (CryptogramFlow)this.billingConnect.getCommand(Integer.valueOf(40743));
        if(currentInfo.isTc()) {
            // An approval shows APPROVED_SIGN when the CVM recorded in the flow outcome is
            // OBTAIN_SIGNATURE, and APPROVED otherwise.
            ErrorCode approvedMessage = this.transactionFlow.outcome.getCvm() == CvmMethod.OBTAIN_SIGNATURE ? ErrorCode.APPROVED_SIGN : ErrorCode.APPROVED;
            Bytes holdTime = Bytes.wrap(this.linkConnect.getCommand(Integer.valueOf(14647597)).getValue().getBytes());
            UiStatus notReady = UiStatus.NOT_READY;
            outcome.holdTime = holdTime;
            outcome.errorCode = approvedMessage;
            outcome.status = notReady;
        } else if(currentInfo.isArqc()) {
            // An online request gets AUTHORISING_WAIT with the literal hold time instead of the
            // link-store value.
            Bytes holdTime = Bytes.parse("000000");
            ErrorCode waitMessage = ErrorCode.AUTHORISING_WAIT;
            UiStatus notReady = UiStatus.NOT_READY;
            outcome.holdTime = holdTime;
            outcome.errorCode = waitMessage;
            outcome.status = notReady;
        } else if(this.isCashTransaction()) {
            // isDeclined runs again on the same store entries, so DECLINED pairs with a DECLINED
            // state and INSERT_CARD with TRY_ANOTHER_INTERFACE.
            ErrorCode cashMessage = this.isDeclined() ? ErrorCode.DECLINED : ErrorCode.INSERT_CARD;
            Bytes holdTime = Bytes.wrap(this.linkConnect.getCommand(Integer.valueOf(14647597)).getValue().getBytes());
            UiStatus notReady = UiStatus.NOT_READY;
            outcome.holdTime = holdTime;
            outcome.errorCode = cashMessage;
            outcome.status = notReady;
        } else {
            // Every other cryptogram ends the application with a cleared display and the literal
            // hold time.
            Bytes holdTime = Bytes.parse("000000");
            ErrorCode clearMessage = ErrorCode.CLEAR_DISPLAY;
            UiStatus notReady = UiStatus.NOT_READY;
            outcome.holdTime = holdTime;
            outcome.errorCode = clearMessage;
            outcome.status = notReady;
        }

        TransactionFlow flow = this.transactionFlow;
        TransactionState outcomeState = outcome.state;
        CommandCodes outcomeCode = outcome.code;
        UiStatus outcomeStatus = outcome.status;
        ErrorCode outcomeMessage = outcome.errorCode;
        Bytes outcomeHoldTime = outcome.holdTime;
        // This follows the same build sequence as the restart path: limits and profile records
        // first, then outcome fields, then UI fields, then a registry built from order, UI and
        // limits.
        flow.applyLimits();
        flow.addProfileRecords();
        flow.outcome.setStartStatus(outcomeState);
        flow.outcome.setStart(outcomeCode);
        flow.outcome.setUiRequestOnOutcome(true);
        flow.userInterface.setHoldTime(outcomeHoldTime);
        flow.userInterface.setErrorCode(outcomeMessage);
        flow.userInterface.setStatus(outcomeStatus);
        TransactionBuilder builder = flow.builder;
        builder.aid = flow.outcome;
        CommandRegistry registry = builder.withOrder(flow.order).withUserInterface(flow.userInterface).withLimits(flow.limits).build();
        // The message is final; the session's pending data is reset only after the send and the
        // commit return.
        this.sendResponse(registry, session, protocolMachine, true);
    }

    /**
     * state and code are fixed at construction; status, errorCode and holdTime can change and stay
     * null until a branch fills them.
     */
    final class Outcome {
        UiStatus status;
        ErrorCode errorCode;
        Bytes holdTime;
        private OutcomeHandler owner = OutcomeHandler.this;
        final TransactionState state;
        final CommandCodes code;

        Outcome(TransactionState state, CommandCodes code) {
            this.state = state;
            this.code = code;
        }
    }
}
