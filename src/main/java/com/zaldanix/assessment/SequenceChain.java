package com.zaldanix.assessment;

import java.util.Optional;

/**
 * Runs every assessment for what it sets; the results are not read.
 */
public final class SequenceChain extends AssessmentChain<Optional<Void>> {

    @Override
    public Optional<Void> performAssessment() {
        for (Assessment assessment : assessments) {
            assessment.performAssessment();
        }
        return Optional.empty();
    }
}
