/*
 * Produces the outcome registry for each way a transaction can end, using three command stores and
 * five outcome objects that initialize creates. Each start method sets statuses on those shared
 * objects, points the builder's aid at the outcome object and builds. The builder passes its
 * result to accept, so every build also replaces the contents of tertiaryStore. initialize must
 * run before any other method. The objects are changed in place, so settings from one start call
 * stay on them for the next.
 */
package com.s.outcome;

import com.jalraro.codes.CommandCodes;
import com.jalraro.types.ErrorCode;
import com.jalraro.status.SecondaryStatus;
import com.jalraro.status.PrimaryStatus;
import com.jalraro.types.UiStatus;
import com.jalraro.status.TertiaryStatus;
import com.jalraro.codes.TransactionState;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.PaymentFactory;
import com.jalraro.command.DetailedTemplate;
import com.s.tlv.LimitRecords;
import com.s.tlv.OrderRecords;
import com.jalraro.command.OutcomeParameters2;
import com.jalraro.command.UserInterfaceRequest;
import com.jalraro.data.ReleaseHelper;
import com.jalraro.data.Bytes;
import com.jalraro.data.Releasable;

public final class TransactionFlow implements Releasable, CommandSink {
    public TransactionBuilder builder;
    private final CommandStorage primaryStore;
    private final CommandStorage secondaryStore;
    private final CommandStorage tertiaryStore;
    public LimitRecords limits;
    public UserInterfaceRequest userInterface;
    public DetailedTemplate billing;
    public OutcomeParameters2 outcome;
    public OrderRecords order;

    /**
     * Arguments are assigned by position, not by name: the first becomes primaryStore, the second
     * secondaryStore and the third tertiaryStore.
     */
    public TransactionFlow(CommandStorage secondaryStore, CommandStorage tertiaryStore, CommandStorage tagCommandSource) {
        this.primaryStore = secondaryStore;
        this.secondaryStore = tertiaryStore;
        this.tertiaryStore = tagCommandSource;
    }

    public final void initialize() {
        // PaymentFactory builds each object from a numeric id, and each cast expects the matching
        // type back; billing is attached to the order here and again in startNextSelection.
        this.outcome = (OutcomeParameters2) PaymentFactory.create(14647593);
        this.billing = (DetailedTemplate) PaymentFactory.create(14647573);
        this.userInterface = (UserInterfaceRequest) PaymentFactory.create(14647574);
        this.order = (OrderRecords) PaymentFactory.create(16744710);
        this.order.setBilling(this.billing);
        this.limits = (LimitRecords) PaymentFactory.create(16744709);
        // The builder reports every registry it builds back to this flow through accept.
        this.builder = new TransactionBuilder(this);
    }

    /**
     * Copies into the order each record whose id is in OrderRecords.recordIds and that
     * primaryStore holds; ids the store lacks are skipped.
     */
    public final void addProfileRecords() {
        for (Integer tagId : OrderRecords.recordIds) {
            if (this.primaryStore.getCommand(tagId) != null) {
                this.order.addRecord(this.primaryStore.getCommand(tagId));
            }
        }
    }

    /**
     * For each id the first store that holds it wins: tertiaryStore, then secondaryStore, then
     * primaryStore. For example, an id held in both primaryStore and tertiaryStore is taken from
     * tertiaryStore only.
     */
    public final void applyLimits() {
        this.outcome.setUiRequestOnRestart(true);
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
     * Ends the application with billing stopped; the registry has no user interface request unless
     * an earlier build set one on the builder.
     */
    public final CommandRegistry startTransaction() {
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.billing.setTertiaryStatus(TertiaryStatus.STOP);
        // Only this method adds billing to the order as a record.
        this.order.addRecord(this.billing);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).build();
    }

    /**
     * Ends the application with the given reason and an other-card error on both billing and the
     * UI request, and asks for UI on the outcome; profile records are not copied.
     */
    public final CommandRegistry startDeclined(SecondaryStatus reason) {
        this.userInterface.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setStatus(UiStatus.NOT_READY);
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.outcome.setUiRequestOnOutcome(true);
        this.billing.setSecondaryStatus(reason);
        this.billing.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Ends the application with the caller's terminal status on billing and changes nothing else.
     */
    public final CommandRegistry startWithTerminal(TertiaryStatus terminal) {
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.billing.setTertiaryStatus(terminal);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).build();
    }

    /**
     * Like startDeclined, but copies profile records into the order first and also sets the given
     * code on billing.
     */
    public final CommandRegistry startWithBillingAndCode(SecondaryStatus reason, short code) {
        addProfileRecords();
        this.billing.setSecondaryStatus(reason);
        this.billing.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.billing.setCode(code);
        this.userInterface.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setStatus(UiStatus.NOT_READY);
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.outcome.setUiRequestOnOutcome(true);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Makes the same settings as startDeclined, in a different order; profile records are not
     * copied.
     */
    public final CommandRegistry startWithError(SecondaryStatus reason) {
        this.billing.setSecondaryStatus(reason);
        this.billing.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setErrorCode(ErrorCode.ERROR_OTHER_CARD);
        this.userInterface.setStatus(UiStatus.NOT_READY);
        this.outcome.setUiRequestOnOutcome(true);
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Ends the application with online processing required, try-again error codes and a
     * ready-to-read UI request after copying profile records; the outcome start is set to
     * CommandCodes.B.
     */
    public final CommandRegistry startWithCallback(PrimaryStatus onlineRequest) {
        addProfileRecords();
        this.userInterface.setErrorCode(ErrorCode.TRY_AGAIN);
        this.userInterface.setStatus(UiStatus.READY_TO_READ);
        this.userInterface.setHoldTime(Bytes.parse("000000"));
        this.outcome.setStartStatus(TransactionState.END_APPLICATION);
        this.outcome.setStart(CommandCodes.B);
        this.outcome.setOnlineRequired(true);
        this.billing.setPrimaryStatus(onlineRequest);
        this.billing.setErrorCode(ErrorCode.TRY_AGAIN);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).withUserInterface(this.userInterface).build();
    }

    /**
     * Selects the next application instead of ending this one; the start status is set before
     * profile records are copied, and billing is attached to the order again.
     */
    public final CommandRegistry startNextSelection(SecondaryStatus reason) {
        this.outcome.setStartStatus(TransactionState.SELECT_NEXT);
        this.outcome.setStart(CommandCodes.C);
        addProfileRecords();
        this.billing.setSecondaryStatus(reason);
        this.order.setBilling(this.billing);
        this.builder.aid = this.outcome;
        return this.builder.withOrder(this.order).build();
    }

    @Override
    public final void accept(CommandRegistry registry) {
        // Called by the builder on every build; the built registry replaces the contents of
        // tertiaryStore.
        this.tertiaryStore.replace(registry);
    }

    @Override
    public final void release() {
        // Disposes the five objects from initialize; the stores and the builder are not released
        // here.
        ReleaseHelper.dispose(this.outcome);
        ReleaseHelper.dispose(this.billing);
        ReleaseHelper.dispose(this.userInterface);
        ReleaseHelper.dispose(this.order);
        ReleaseHelper.dispose(this.limits);
    }

}
