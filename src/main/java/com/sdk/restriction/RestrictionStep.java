/*
 * Runs the restriction checks as one child flow, with state from a terminal config factory by
 * default. The checks run in this order: purchase type, processed date, transaction key, tag
 * presence, version and expiry date.
 */
package com.sdk.restriction;

import com.s.callback.FlowCallback;
import com.s.ee.StepBuilder;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ct.ExpiryDateCheck;
import com.s.ct.ProcessedDateCheck;
import com.s.ct.PurchaseTypeCheck;
import com.s.ct.TagPresenceCheck;
import com.s.ct.TransactionKeyCheck;
import com.sdk.restrictionchecks.VersionCheck;
import com.sdk.restrictiondata.RestrictionState;
import com.sdk.restrictiondata.TerminalConfigFactory;

import org.jetbrains.annotations.NotNull;

public final class RestrictionStep implements FlowStep {
    @NotNull
    private final Provider2<RestrictionState> provider;

    public RestrictionStep() {
        this(new TerminalConfigFactory());
    }

    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // Order matters: a cancel from the tag presence check ends the chain before the version
        // and expiry date checks can set their bits.
        context.createChild(this.provider, new StepBuilder().then(new PurchaseTypeCheck()).then(new ProcessedDateCheck()).then(new TransactionKeyCheck()).then(new TagPresenceCheck()).then(new VersionCheck()).then(new ExpiryDateCheck()));
    }

    private RestrictionStep(@NotNull Provider2<RestrictionState> provider) {
        this.provider = provider;
    }

}
