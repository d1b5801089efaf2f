package com.lorlatec.flow;

import com.s.ee.FlowExecution;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The session as the com.s.ck workflow steps and the feature data provider read it
 * (com.sdk.flow.FlowContext.getContext()).
 */
public final class SessionContext {
    @NotNull
    public final TerminalConfig terminalConfig;

    public SessionContext(@NotNull FlowExecution<?> execution) {
        this.terminalConfig = new TerminalConfig(execution.getConfig().getCombination(
                execution.getTransactionData().getType(), execution.getProcessingData().getEntryPoint().getSelectedCandidate()));
    }

    /** The terminal's settings for the transaction: the combination of the selected candidate. */
    public static final class TerminalConfig {
        /** The optional features (data storage, extended logging, tearing recovery) of the combination, if any. */
        @Nullable
        public final CombinationConfiguration optionalFeatures;

        TerminalConfig(@Nullable CombinationConfiguration optionalFeatures) {
            this.optionalFeatures = optionalFeatures;
        }
    }
}
