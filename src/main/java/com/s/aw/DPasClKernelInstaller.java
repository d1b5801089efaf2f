/*
 * Builds the step chain for the "DPasClKernel" kernel and hands it to a session. The fifteen steps
 * are appended in a fixed order: response, GPO, record reading, restrictions, workflow, data
 * authentication, risk management, action analysis, cryptogram, memory, card action, CVM flow,
 * issuer scripts, completion and outcome.
 */
package com.s.aw;

import com.s.cvmflow.KernelFlowStep;
import com.s.flow.StepChain;
import com.s.response.ResponseStep;
import com.s.session.KernelSession;

import org.jetbrains.annotations.NotNull;

public final class DPasClKernelInstaller implements KernelInstaller {
    @Override
    @NotNull
    public final String toString() {
        // Returns a fixed label instead of the default class-and-hash text.
        return "DPasClKernel";
    }

    @Override
    public final void install(@NotNull KernelSession session) {
        // A new chain is built on every install call, so sessions never share step instances; the
        // position of each then call fixes that step's place in the sequence.
        session.setSteps(new StepChain()
                .then(new ResponseStep())
                .then(new com.s.gpo.GpoStep())
                .then(new com.s.records.ReadRecordStep())
                .then(new com.s.restrictions.RestrictionsStep())
                .then(new com.s.workflow.WorkflowStepBuilder())
                .then(new com.s.authentication.DataAuthenticationStep())
                .then(new com.s.risk.RiskManagementStep())
                .then(new com.s.actionanalysis.ActionAnalysisStep())
                .then(new com.s.cryptogram.CryptogramStep())
                .then(new com.s.memory.MemoryTask())
                .then(new com.s.cardaction.CardActionStep())
                .then(new KernelFlowStep())
                .then(new com.s.issuer.IssuerScriptStep())
                .then(new com.s.completion.CompletionStep())
                .then(new com.s.outcome.OutcomeStep()));
    }
}
