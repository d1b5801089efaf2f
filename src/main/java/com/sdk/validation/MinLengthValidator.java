/*
 * First handler of the validation chain: it ends the run without a candidate when aid() has a
 * length under 5, and otherwise passes the model on.
 */
package com.sdk.validation;

import com.sdk.candidatedata.CandidateData;
import com.sdk.chain.ChainHandler;
import com.sdk.chain.FlowCallback;

public final class MinLengthValidator implements ChainHandler {
    private final int minLength;

    public MinLengthValidator() {
        this.minLength = 5;
    }

    @Override
    public final void process(FlowCallback completion, Object data) {
        CandidateData businessModel = (CandidateData) data;
        int length = businessModel.aid().length();
        // A length of exactly 5 passes; a length of 4 stops the chain.
        if (length < this.minLength) {
            businessModel.combination.getApplicationIdentifier();
            completion.complete();
        } else {
            completion.proceed(businessModel);
        }
    }
}
