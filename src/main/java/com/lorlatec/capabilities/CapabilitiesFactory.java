/*
 * Builds a Capabilities value from the flow's processing data. It carries the online cryptogram
 * requirement, both CDA flags, contact EMV support of the selected candidate, the MSR flag,
 * whether processing parameters will be fetched and whether a signature is required.
 */
package com.lorlatec.capabilities;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.engine.FlowContext;
import com.s.ee.Provider2;

public final class CapabilitiesFactory implements Provider2 {
    @Override
    public final Object provide(FlowContext action) {
        ProcessingData data = action.processingData();
        // Assigned inline below; with no selected candidate the contact EMV argument falls back to
        // false. The seven booleans are positional, so their order must match the Capabilities
        // constructor.
        Candidate candidate;
        return new Capabilities(
                data.cryptogramDecision().isOnlineCryptogramRequired(),
                data.cdaSettings().cdaEnabled,
                data.cdaSettings().cda2Enabled,
                (candidate = data.getEntryPoint().getSelectedCandidate()) != null ? candidate.isContactEmvEnabled() : false,
                data.paymentDetails().isMsr(),
                data.willProcessingParametersBeFetched,
                data.paymentDetails().isSignatureRequired()
        );
    }
}
