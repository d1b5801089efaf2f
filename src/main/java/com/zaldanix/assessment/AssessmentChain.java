package com.zaldanix.assessment;

import java.util.ArrayList;
import java.util.List;

/**
 * Assessments run in the order added; the chain's result is of type T.
 */
public abstract class AssessmentChain<T> implements Assessment {

    protected final List<Assessment> assessments = new ArrayList<>();

    public void add(Assessment assessment) {
        assessments.add(assessment);
    }

    @Override
    public abstract T performAssessment();
}
