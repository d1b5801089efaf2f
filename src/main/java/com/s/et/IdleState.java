package com.s.et;

public final class IdleState {
    private final String stateName = "IDLE_STATE";
    com.zaldanix.state.State state;
    
    public IdleState() {
        // Each instance takes a new id from StateIds.next(), so two IdleStates never share a
        // state.
        state = new com.zaldanix.state.State(com.zaldanix.state.StateIds.next(), "IDLE_STATE");
    }
}
