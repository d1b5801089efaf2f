/*
 * Builds a TransactionRecord from the select-application response. It takes the FCI template's DF
 * name, its proprietary template, the card application's label, the proprietary DF name, and
 * whether the entry point's selected candidate is supported. When there is no response or no FCI
 * content, it returns an empty TransactionRecord.
 */
package com.lorlatec.selectiondata;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.emv.CardApplication;
import com.s.emv.FciTemplate;
import com.s.emv.ProprietaryTemplateDataSelect;
import com.s.ee.Provider2;
import com.lorlatec.flow.StepContext;
import com.s.z.SelectApplicationResponse;
import com.sdk.record.TransactionRecord;

public final class TransactionRecordProvider implements Provider2 {

    @Override
    public final Object provide(StepContext context) {
        SelectApplicationResponse selectResponse = context.getProcessingData().getSelectResponse();
        if (selectResponse != null) {
            FciTemplate fciTemplate;
            if ((fciTemplate = selectResponse.getContent()) != null) {
                CardApplication cardApplication;
                Tlv dfName = fciTemplate.getDfName();
                // The cast throws ClassCastException if the template has another type. A null
                // template passes through and leaves the label and proprietary DF name null.
                ProprietaryTemplateDataSelect fciProprietaryTemplate = (ProprietaryTemplateDataSelect) fciTemplate.getFciProprietaryTemplate();

                Tlv applicationLabel;
                // A label is taken only when both the proprietary template and its card
                // application are present.
                if (fciProprietaryTemplate != null && (cardApplication = fciProprietaryTemplate.getCardApplication()) != null) {
                    applicationLabel = cardApplication.getApplicationLabel();
                } else {
                    applicationLabel = null;
                }
                Tlv proprietaryDfName = fciProprietaryTemplate != null ? fciProprietaryTemplate.getDfName() : null;
                // getEntryPoint is dereferenced without a check, so an entry point must exist once
                // FCI content is present.
                Candidate candidate = context.getProcessingData().getEntryPoint().getSelectedCandidate();
                // No selected candidate counts as not supported.
                boolean candidateSupported = candidate != null ? candidate.isSupported() : false;

                return new TransactionRecord(dfName, fciProprietaryTemplate, applicationLabel, proprietaryDfName, candidateSupported);
            }
        }

        // Callers always get a record, never null, even when the select response or its content is
        // missing.
        return new TransactionRecord();
    }
}
