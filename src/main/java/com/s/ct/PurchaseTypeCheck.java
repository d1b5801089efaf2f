/*
 * Decides whether usage-control restrictions apply to the transaction. If they do, it runs the
 * config check mapped to the transaction type in a child flow built over the restriction state.
 * Every path ends by calling complete.
 */
package com.s.ct;

import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.s.dm.ByteInfo;
import com.s.callback.FlowCallback;
import com.s.ee.StepBuilder;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.restrictiondata.RestrictionState;
import com.sdk.usagecontrol.CashbackStateCheck;
import com.sdk.usagecontrol.ConfigState;
import com.sdk.usagecontrol.ConfigStateFactory;
import com.sdk.usagecontrol.FlagStateCheck;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class PurchaseTypeCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // This is set before any early exit, so the fourth status bit is set on every path.
        context.getProcessingData().getStatusFlags().statusBits.set(ByteInfo.Bit.FOURTH, true);
        boolean noUsageControl = ((RestrictionState) context.getState()).terminalConfig.isEmpty();
        boolean hasIssuerCountry = ((RestrictionState) context.getState()).issuerCountryCode != null;
        // An empty terminal config or a null issuer country code skips restrictions without
        // touching the terminal flags.
        if (noUsageControl || !hasIssuerCountry) {
            context.getProcessingData().restrictionsSkipped = true;
            context.complete();
            return;
        }
        FlowStep<ConfigState> step = this.stateByType.get(((RestrictionState) context.getState()).transactionType);

        // This is tested before the null-step check, so a false flagFirst marks the transaction
        // restricted for any type, mapped or not.
        if (!((RestrictionState) context.getState()).terminalConfig.flagFirst) {
            context.getProcessingData().getTerminalFlags().setRestricted(true);
            context.complete();
            return;
        }
        // Types other than purchase and purchase with cashback have no mapped step and finish with
        // no flag change.
        if (step == null) {
            context.complete();
            return;
        }
        context.createChild(new ConfigStateFactory((RestrictionState) context.getState()), new StepBuilder().then(step));
        context.complete();
    }

    private final Map<TransactionType, FlowStep<ConfigState>> stateByType;

    public PurchaseTypeCheck() {
        // The map is built once per instance with two entries, keyed by transaction type.
        this.stateByType = MapsKt.mapOf(
                TuplesKt.to(TransactionType.PURCHASE, new FlagStateCheck()),
                TuplesKt.to(TransactionType.PURCHASE_WITH_CASHBACK, new CashbackStateCheck())
        );
    }
}
