package com.lorlatec.flow;

import com.s.dx.RecordStore;
import com.s.eb.DataObjectList;
import com.s.ee.FlowExecution;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The session as the com.s.ck workflow steps and the feature data provider read it
 * (com.sdk.flow.FlowContext.getContext()).
 */
public final class SessionContext {
    @NotNull
    public final TerminalConfig terminalConfig;

    /** Set when the combination gives optional features: the workflow then runs its feature steps. */
    public final boolean extendedMode;

    /** The session's tearing-recovery store; its data list holds the data elements the workflow fills. */
    @NotNull
    public final RecordStore service;

    @NotNull
    private final FlowExecution<?> execution;

    public SessionContext(@NotNull FlowExecution<?> execution) {
        this.terminalConfig = new TerminalConfig(execution.getConfig().getCombination(
                execution.getTransactionData().getType(), execution.getProcessingData().getEntryPoint().getSelectedCandidate()));
        this.extendedMode = terminalConfig.optionalFeatures != null;
        this.service = execution.getSession().getStorage();
        this.execution = execution;
    }

    /** The transaction's TLV of the tag (the kernel's, else the card's), or null. */
    @Nullable
    public Tlv findTlv(@NotNull String tag) {
        return execution.getProcessingData().findTlv(tag);
    }

    @NotNull
    public DataObjectList getDataElements() {
        return service.getDataList();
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
