package com.sdk.rules;

import com.s.cp.RangeRule;

import java.util.Collections;
import java.util.List;

/**
 * The rules TagDataStep applies by default. Nothing in the code says which tags and lengths they
 * are, so the list is empty (see the README).
 */
public final class RangeRules {
    public static final List<RangeRule> DEFAULTS = Collections.emptyList();

    private RangeRules() {
    }
}
