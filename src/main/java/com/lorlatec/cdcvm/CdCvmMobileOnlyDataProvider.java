/*
 * Collects the CCV outcome, the card processing requirement flags, the terminal transaction
 * qualifiers and the configured terminal capabilities from the step context, and returns them as
 * seven booleans in a CdCvmMobileOnlyData.
 */
package com.lorlatec.cdcvm;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.carddata.CcvStatus;
import com.gardatia.qualifiers.QualifierFlags;
import com.s.ee.Provider2;
import com.lorlatec.flow.StepContext;

public final class CdCvmMobileOnlyDataProvider implements Provider2 {

    @Override
    public final Object provide(StepContext context) {
        ProcessingData data = context.getProcessingData();
        // The CCV status comes from the delegated-property store at index 8 and is cast. It is
        // used without a null check, so it must already be set before this provider runs.
        CcvStatus ccvStatus = (CcvStatus) data.values.getValue(data, ProcessingData.delegatedProperties[8]);
        QualifierFlags cardProcessingRequirements = context.getProcessingData().getCardProcessingRequirements();
        TerminalTransactionQualifiers terminalTransactionQualifiers = context.getProcessingData().getTerminalTransactionQualifiers();

        boolean ccv = ccvStatus.performed;
        boolean someFail = ccvStatus.performedAndFailed;
        boolean isSignatureOk = cardProcessingRequirements.hasSecondSecondary();
        boolean isSignatureSupported = terminalTransactionQualifiers.isSignatureSupported();
        boolean isNoCVMsecond = cardProcessingRequirements.isCvmFallbackToNoCvmAllowed();
        boolean isNoCVMfirst = context.getConfig().getTerminalConfiguration().getCapabilities().isNoCvmRequired();
        boolean isCvmRequired = terminalTransactionQualifiers.isCvmRequired();

        // The argument order differs from the order of the local declarations, since someFail
        // comes before ccv. Any reordering must match the constructor's parameter order.
        return new CdCvmMobileOnlyData(someFail, ccv, isSignatureOk, isSignatureSupported, isNoCVMsecond, isNoCVMfirst, isCvmRequired);
    }
}
