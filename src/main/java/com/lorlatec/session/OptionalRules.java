package com.lorlatec.session;

import com.s.cp.RangeRule;

import java.util.ArrayList;
import java.util.List;

/**
 * The optional data the workflow's optional check (com.s.ck.OptionalCheckStep) copies into the
 * session's data elements when its length is in the rule's range. The code names no tags, so the
 * table is empty: an integrator lists its rules here.
 */
public final class OptionalRules {
    public static final List<RangeRule> rules = new ArrayList<>();

    private OptionalRules() {
    }
}
