package com.lorlatec.session;

import com.s.eb.DataObjectList;
import com.s.status.TransactionStatusInformation;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * The workflow's data (SessionStateProvider): the transaction's status information (9B), which
 * ODA and CVM set after the workflow, and the workflow's own collected data. The workflow's reset
 * (com.s.ck.ResetStep) clears both; the TVR the restrictions set is not part of it.
 */
public final class SessionState {
    @NotNull
    public final DataObjectList collectedData = new DataObjectList((byte[]) null);
    @NotNull
    public final TransactionStatusInformation terminalInfo;

    public SessionState(@NotNull ProcessingData data) {
        this.terminalInfo = data.o();
    }
}
