package com.s.step;

import com.s.addressing.Address;

/**
 * The key of the step a request runs next.
 */
public final class NextStep {

    private Address key;

    public void setKey(final Address key) {
        this.key = key;
    }
}
