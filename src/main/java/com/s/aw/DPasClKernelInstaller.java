package com.s.aw;

import com.s.cvmflow.KernelFlowStep;
import com.s.ee.StepBuilder;
import com.s.response.ResponseStep;
import com.s.flow.StepContext;

import org.jetbrains.annotations.NotNull;

public final class DPasClKernelInstaller implements KernelInstaller {
    @Override
    @NotNull
    public final String toString() {
        return "DPasClKernel";
    }

    @Override
    public final void install(@NotNull StepContext session) {
        // Steps run in this order; CVM handling (KernelFlowStep) comes after card action analysis
        // and before issuer scripts, so reordering changes which data each step sees. Data storage
        // (CompositeStep) runs before GPO, whose flow sends what it leaves; the write back
        // (DataStorageStep) after it, when the card's answer shows its card feature version again.
        session.setSteps(new StepBuilder()
                .then(new ResponseStep())
                .then(new com.lorlatec.selection.SelectionProcessing())
                .then(new com.s.composite.CompositeStep())
                .then(new com.lorlatec.processing.PaymentProcessing())
                .then(new com.s.datastorage.DataStorageStep())
                .then(new com.s.records.ReadRecordStep())
                .then(new com.sdk.restriction.RestrictionStep())
                .then(new com.s.workflow.WorkflowStepBuilder())
                .then(new com.sdk.authentication.SignedDynamicDataStep())
                .then(new com.s.risk.RiskManagementStep())
                .then(new com.lorlatec.terminalflow.TerminalFlow())
                .then(new com.s.cryptogram.CryptogramStep())
                .then(new com.s.memory.MemoryTask())
                .then(new com.lorlatec.decisionflow.DecisionFlow())
                .then(new KernelFlowStep())
                .then(new com.s.issuer.IssuerScriptStep())
                .then(new com.s.completion.CompletionStep())
                .then(new com.sdk.outcome.OutcomeStep()));
    }
}
