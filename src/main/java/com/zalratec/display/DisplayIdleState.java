package com.zalratec.display;

import com.zalratec.ident.IdSpace;
import com.zalratec.ident.Identifier;

/**
 * Holds the idle state identifier that the display controller starts in.
 */
public final class DisplayIdleState {

    private final String idleStateName = "IDLE_STATE";

    Identifier idleStateRequest = new Identifier(IdSpace.current(), idleStateName);

    public DisplayIdleState() {
    }

}
