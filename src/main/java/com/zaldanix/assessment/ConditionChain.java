package com.zaldanix.assessment;

/**
 * Passes when every assessment gives Boolean.TRUE; stops at the first that does not.
 */
public final class ConditionChain extends AssessmentChain<Boolean> {

    @Override
    public Boolean performAssessment() {
        for (Assessment assessment : assessments) {
            if (!Boolean.TRUE.equals(assessment.performAssessment())) {
                return false;
            }
        }
        return true;
    }
}
