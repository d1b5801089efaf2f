package com.s.ga;

import com.app.statemachine.State;
import com.s.addressing.Address;
import com.s.runtime.KernelContext;

/**
 * A state of the billing kernel; {@code on(event, action)} is {@code addHandler}.
 */
public final class KernelState extends State {

    final KernelContext context;
    final SecureMessage model;

    public KernelState(final Address state, final KernelContext context, final SecureMessage model) {
        super(state);
        this.context = context;
        this.model = model;
    }
}
