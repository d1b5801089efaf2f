package com.s.outcome;

import com.s.status.CommandCodes;
import com.s.status.ErrorCode;
import com.s.status.FailureReason;
import com.s.status.OnlineRequest;
import com.s.status.ReaderStatus;
import com.s.status.TerminalStatus;
import com.s.status.TransactionState;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.PaymentFactory;
import com.s.tlv.ErrorIndication;
import com.s.tlv.LimitRecords;
import com.s.tlv.OrderRecords;
import com.jalraro.command.OutcomeParameters2;
import com.jalraro.command.UserInterfaceRequest;
import com.s.eu.BillingHelper;
import com.s.util.HexBytes;
import com.s.util.Releasable;

/**
 * Builds kernel outcome registries from shared data objects; call initialize() before any start
 * method, because every start method writes into fields that initialize() creates.
 */
public final class TransactionFlow implements Releasable, CommandSink {
    public TransactionBuilder builder;
    private final CommandStorage primaryStore;
    private final CommandStorage secondaryStore;
    private final CommandStorage tertiaryStore;
    public LimitRecords limits;
    public UserInterfaceRequest userInterface;
    public ErrorIndication billing;
    public OutcomeParameters2 outcome;
    public OrderRecords order;

    /**
     * Stores are kept in the order given: the first argument is used as primaryStore, the second
     * as secondaryStore and the third as tertiaryStore.
     */
    public TransactionFlow(CommandStorage secondaryStore, CommandStorage tertiaryStore, CommandStorage tagCommandSource) {
        this.primaryStore = secondaryStore;
        this.secondaryStore = tertiaryStore;
        this.tertiaryStore = tagCommandSource;
    }

    /**
     * Creates fresh outcome, billing, user-interface, order and limit objects and a new builder
     * that reports to this flow, so anything set by an earlier transaction is dropped.
     */
    public final void initialize() {
        this.outcome = (OutcomeParameters2) PaymentFactory.create(14647593);
        this.billing = (ErrorIndication) PaymentFactory.create(14647573);
        this.userInterface = (UserInterfaceRequest) PaymentFactory.create(14647574);
        this.order = (OrderRecords) PaymentFactory.create(16744710);
        // The order object holds the same billing instance, so later billing changes show through
        // the order.
        this.order.setBilling(this.billing);
        this.limits = (LimitRecords) PaymentFactory.create(16744709);
        this.builder = new TransactionBuilder(this);
    }

    /**
     * Copies each OrderRecords.recordIds entry that primaryStore holds into the order; ids with no
     * command are skipped.
     */
    public final void addProfileRecords() {
        for (Integer tagId : OrderRecords.recordIds) {
            if (this.primaryStore.getCommand(tagId) != null) {
                this.order.addRecord(this.primaryStore.getCommand(tagId));
            }
        }
    }

    /**
     * For each limit id, only the first store that holds it is used, in the order tertiary,
     * secondary, primary.
     */
    public final void applyLimits() {
        this.outcome.setUiRequestOnRestart(true);
        // Whatever ids LimitRecords.EMPTY_IDS holds are the ones looked up; the loop does nothing
        // for ids absent from all three stores.
        int[] dolPointers = LimitRecords.EMPTY_IDS;
        for (int id : dolPointers) {
            Integer tagId = id;
            if (this.tertiaryStore.getCommand(tagId) != null) {
                this.limits.addRecord(this.tertiaryStore.getCommand(tagId));
            } else if (this.secondaryStore.getCommand(tagId) != null) {
                this.limits.addRecord(this.secondaryStore.getCommand(tagId));
            } else if (this.primaryStore.getCommand(tagId) != null) {
                this.limits.addRecord(this.primaryStore.getCommand(tagId));
            }
        }
    }

    /**
     * Ends the application with terminal status STOP and adds billing to the order's records as
     * well as keeping it as the order's billing.
     */
    public final CommandRegistry startTransaction() {
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.billing.setTerminal(TerminalStatus.STOP);
        // Each call appends billing again, so repeated calls add it more than once.
        this.order.addRecord(this.billing);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).build();
    }

    /**
     * Declined outcome: asks for a display with ERROR_OTHER_CARD and the reader not ready, with
     * the same error code in billing.
     */
    public final CommandRegistry startDeclined(FailureReason reason) {
        this.userInterface.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setStatus(ReaderStatus.NOT_READY);
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.outcome.setUiRequestOnOutcome(true);
        this.billing.setBillingReason(reason);
        this.billing.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Ends the application with the given terminal status and no user-interface request.
     */
    public final CommandRegistry startWithTerminal(TerminalStatus terminal) {
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.billing.setTerminal(terminal);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).build();
    }

    /**
     * Like startDeclined but first copies profile records into the order and also stores the given
     * code in billing.
     */
    public final CommandRegistry startWithBillingAndCode(FailureReason reason, short code) {
        addProfileRecords();
        this.billing.setBillingReason(reason);
        this.billing.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.billing.setCode(code);
        this.userInterface.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setStatus(ReaderStatus.NOT_READY);
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.outcome.setUiRequestOnOutcome(true);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Same settings as startDeclined except that the billing and interface error codes are set
     * before the outcome fields.
     */
    public final CommandRegistry startWithError(FailureReason reason) {
        this.billing.setBillingReason(reason);
        this.billing.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setStatus(ReaderStatus.NOT_READY);
        this.outcome.setUiRequestOnOutcome(true);
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Online outcome: profile records are added, command code B is set, online is required and the
     * interface shows TRY_AGAIN, ready to read, with value 000000.
     */
    public final CommandRegistry startWithCallback(OnlineRequest onlineRequest) {
        addProfileRecords();
        this.userInterface.setErrorCode(ErrorCode.TRY_AGAIN);
        this.userInterface.setStatus(ReaderStatus.READY_TO_READ);
        this.userInterface.setValue(HexBytes.parse("000000"));
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.outcome.setStart(CommandCodes.B);
        this.outcome.setOnlineRequired(true);
        this.billing.setOnlineRequest(onlineRequest);
        this.billing.setErrorCode(ErrorCode.TRY_AGAIN);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Asks for the next application selection with command code C; billing is set on the order
     * again so it carries the given reason.
     */
    public final CommandRegistry startNextSelection(FailureReason reason) {
        this.outcome.setStartStatus(TransactionState.SELECT_NEXT);
        this.outcome.setStart(CommandCodes.C);
        addProfileRecords();
        this.billing.setBillingReason(reason);
        this.order.setBilling(this.billing);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).build();
    }

    /**
     * Every registry built by this flow's builder replaces the tertiary store's contents, which
     * makes those commands the first source in applyLimits().
     */
    @Override
    public final void accept(CommandRegistry registry) {
        this.tertiaryStore.replace(registry);
    }

    @Override
    public final void release() {
        BillingHelper.release(this.outcome);
        BillingHelper.release(this.billing);
        BillingHelper.release(this.userInterface);
        BillingHelper.release(this.order);
        BillingHelper.release(this.limits);
    }

}
