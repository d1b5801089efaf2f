package com.sdk.validation;

import com.sdk.candidatedata.CandidateData;
import com.sdk.chain.ChainHandler;
import com.sdk.chain.FlowCallback;

/**
 * Passes a directory entry on only when its ADF name begins with the combination's AID (an exact or
 * partial match); otherwise the chain ends without a candidate.
 */
public final class AidPrefixValidator implements ChainHandler {
    @Override
    public final void process(FlowCallback completion, Object data) {
        CandidateData businessModel = (CandidateData) data;
        if (businessModel.aid().toUpperCase().startsWith(businessModel.combination.getApplicationIdentifier().toUpperCase())) {
            completion.proceed(businessModel);
        } else {
            completion.complete();
        }
    }
}
