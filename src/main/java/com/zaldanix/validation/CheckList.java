/*
 * Holds Boolean checks in the order they were added and runs them in that order.
 */
package com.zaldanix.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks evaluated together: passes only when every check gives Boolean.TRUE.
 */
public final class CheckList {

    private final List<Check<Boolean>> checks = new ArrayList<>();

    public void add(Check<Boolean> check) {
        checks.add(check);
    }

    public Boolean evaluate() {
        for (Check<Boolean> check : checks) {
            // Stops at the first result that isn't Boolean.TRUE, null included, so later checks
            // don't run; an empty list passes.
            if (!Boolean.TRUE.equals(check.performAssessment())) {
                return false;
            }
        }
        return true;
    }
}
