/*
 * Rejects the data when any tag repeats. It joins the record TLVs from AflData with the TLVs
 * collected in processing data and takes each tag. The flow proceeds only if every tag is
 * distinct; otherwise it reports a DATA_VALIDATION error.
 */
package com.lorlatec.aflcheck;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.afl.AflData;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.UiOutcomeListener;
import com.lorlatec.flow.FlowCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class DuplicateTagCheck implements FlowStep {
    @Override
    public final void process(@NotNull FlowContext action) {
        Iterable tlvs = CollectionsKt.plus(((AflData) action.data()).recordTlvs, action.processingData().collectedTlvs());
        List tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tlvs, 10));
        for (Tlv tlv : (Iterable<Tlv>) tlvs) {
            tags.add(tlv.getTag());
        }
        Set uniqueTags = new LinkedHashSet<>();
        List duplicates = new ArrayList<>();
        for (String tag : (List<String>) tags) {
            // LinkedHashSet.add returns false for a tag already seen, so each repeat after the
            // first occurrence lands in duplicates.
            if (!uniqueTags.add(tag)) {
                duplicates.add(tag);
            }
        }
        // Comparing sizes decides the outcome. Tags [A, B, A] give 3 against 2 and raise an error,
        // while an empty TLV list gives 0 against 0 and proceeds.
        boolean allUnique = tags.size() == uniqueTags.size();
        if (allUnique) {
            action.proceed();
        } else {
            UiOutcomeListener.DefaultImpls.onError(action, Phase.DATA_VALIDATION, null, false, 6);
        }
    }


    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
