/*
 * Builds the entry point candidate list from the card's PPSE directory entries and the
 * combinations held by the SelectionModel, then stores that list on the transaction state. Entries
 * are sorted by priority, and combinations flagged for online PIN are dropped. Each remaining
 * configuration is paired with each entry through a new validator chain, and that chain may add a
 * candidate to a shared list. Three cases end the flow through UiOutcomeListener with
 * Phase.END_APPLICATION instead of calling built(): an AID is already selected, there are no
 * directory entries, or no candidates come out.
 */
package com.sdk.candidates;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags;
import com.sdk.candidatedata.CandidateData;
import com.sdk.chain.ChainBuilder;
import com.sdk.chain.FlowCallback;
import com.s.emv.DirectoryEntry;
import com.s.emv.FciTemplate;
import com.s.emv.FciIssuerDataPpse;
import com.s.emv.ProprietaryTemplateDataPpse;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.UiOutcomeListener;
import com.sdk.selectionmodel.SelectionModel;
import com.sdk.validation.AidPrefixValidator;
import com.sdk.validation.CandidateCollector;
import com.sdk.validation.FirstByteValidator;
import com.sdk.validation.KernelMatchValidator;
import com.sdk.validation.MinLengthValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class EntryPointSetup implements FlowStep {
    @Override
    public final void execute(@NotNull FlowContext context) {
        SelectionModel businessModel = (SelectionModel) context.business();
        Object aid = businessModel.cardData().selectedAid;
        int hasSelectedAid = aid != null ? 1 : 0;
        // A non-null selectedAid stops the step before any candidate work is done.
        if (hasSelectedAid != 0) {
            UiOutcomeListener.INSTANCE.end(context, Phase.END_APPLICATION, null, false, 6);
            return;
        }
        FciTemplate fciTemplate = businessModel.cardData().ppseResponse().getFciTemplate();
        ProprietaryTemplateDataPpse proprietaryTemplate;
        FciIssuerDataPpse discretionaryData;
        List entries;
        List supported;
        // Any link of the FCI template chain may be null, and a null anywhere is treated the same
        // as an empty directory list.
        if (fciTemplate != null
                && (proprietaryTemplate = (ProprietaryTemplateDataPpse) fciTemplate.getFciProprietaryTemplate()) != null
                && (discretionaryData = proprietaryTemplate.getFciIssuerData()) != null
                && (entries = discretionaryData.getDirectoryEntries()) != null) {
            // Entries are ordered by the first byte of their application priority, so the
            // candidates for each combination come out in that order.
            supported = CollectionsKt.sortedWith(entries, new KernelIdComparator<>());
        } else {
            supported = null;
        }
        if (supported == null) {
            supported = CollectionsKt.emptyList();
        }
        if (supported.isEmpty()) {
            UiOutcomeListener.INSTANCE.end(context, Phase.END_APPLICATION, null, false, 6);
            return;
        }
        // Combinations whose processing flags report e() are left out.
        Iterable pairs = businessModel.combinations;
        // Only pairs whose ProcessingFlags report isOnlinePin() as false are kept, and only their
        // CombinationConfiguration half is passed on.
        ArrayList filtered = new ArrayList<>();
        for (Object element : pairs) {
            if (!((ProcessingFlags) ((Pair) element).getSecond()).isOnlinePin()) {
                filtered.add(element);
            }
        }
        ArrayList<CombinationConfiguration> configurations = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(filtered, 10));
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            configurations.add((CombinationConfiguration) ((Pair) iterator.next()).getFirst());
        }
        List<com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate> candidates = buildCandidates(supported,
                configurations);
        com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList candidateList = new com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList(
                candidates);
        // A non-empty entry list can still yield no candidate when every pair fails validation.
        if (candidateList.getCandidates().isEmpty()) {
            UiOutcomeListener.INSTANCE.end(context, Phase.END_APPLICATION, null, false, 6);
            return;
        }
        // A candidate list is stored here only when it holds at least one candidate.
        context.transactionState().setEntryPoint(candidateList);
        context.built();
    }

    private static List<com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate> buildCandidates(
            List<DirectoryEntry> directoryEntries, List<CombinationConfiguration> value) {
        ArrayList<com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate> result = new ArrayList<>();
        // Configurations form the outer loop. With 2 configurations and 3 entries the chain runs 6
        // times, and the result groups candidates by configuration, each group in entry priority
        // order.
        for (CombinationConfiguration configuration : value) {
            if (directoryEntries != null) {
                for (DirectoryEntry directoryEntry : directoryEntries) {
                    // A new chain is built for each pair. Each run that gets past the four
                    // validators reaches CandidateCollector, which appends to result.
                    new ChainBuilder<>()
                            .add(new MinLengthValidator())
                            .add(new AidPrefixValidator())
                            .add(new FirstByteValidator())
                            .add(new KernelMatchValidator())
                            .add(new CandidateCollector())
                            .build()
                            .run(new CandidateData(result, configuration, directoryEntry));
                }
            }
        }
        return result;
    }

    @Override
    public final void process(FlowCallback completion, Object child) {
        FlowStep.Defaults.process(this, completion, (FlowContext) child);
    }
}
