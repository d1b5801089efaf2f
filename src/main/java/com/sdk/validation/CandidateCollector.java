/*
 * Last handler of the validation chain: it turns one CandidateData into a Candidate and appends it
 * to the list shared across chain runs.
 */
package com.sdk.validation;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;
import com.sdk.candidatedata.CandidateData;
import com.sdk.chain.ChainHandler;
import com.sdk.chain.FlowCallback;
import com.s.emv.DirectoryEntry;

import java.util.List;

import kotlin.collections.CollectionsKt;

/*
 * Adds a candidate for the combination and directory entry, then ends the chain.
 */
public final class CandidateCollector implements ChainHandler {
    @Override
    public final void process(FlowCallback completion, Object data) {
        CandidateData businessModel = (CandidateData) data;
        DirectoryEntry directoryEntry;
        byte[] content;
        List dataContainerReadList;
        // The fields come from three sources: aid(), kernelIdentifier() and
        // extendedSelectionSupported() from CandidateData; priority and extended selection from
        // the directory entry; and the support flags and read list from the combination. The
        // extended selection flag is true only when the entry's extended selection content is
        // non-null and non-empty and extendedSelectionSupported() also holds. A null data
        // container read list becomes an empty list.
        Candidate candidate = new Candidate(businessModel.aid(),
                businessModel.combination.getApplicationIdentifier(), businessModel.kernelIdentifier(),
                (directoryEntry = businessModel.directoryEntry).getCardApplication().getApplicationPriority(),
                Boolean.valueOf((content = directoryEntry.getExtendedSelection().getContent()) != null && content.length != 0
                        && businessModel.extendedSelectionSupported()),
                businessModel.directoryEntry.getExtendedSelection(), businessModel.combination.getDeferredAuthorizationSupported(),
                businessModel.combination.getDataStorageSupported(), businessModel.combination.getExtendedLoggingSupported(),
                businessModel.combination.getTearingRecoverySupported(),
                (dataContainerReadList = businessModel.combination.getDataContainerReadList()) == null
                        ? CollectionsKt.emptyList() : dataContainerReadList);
        businessModel.candidates.add(candidate);
        completion.complete();
    }
}
