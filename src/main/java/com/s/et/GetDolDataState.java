package com.s.et;

public final class GetDolDataState {
    private final String stateName = "GetDolData";
    com.zaldanix.state.State state;
    
    public GetDolDataState() {
        // Each construction allocates a new state id under the name GetDolData.
        state = new com.zaldanix.state.State(com.zaldanix.state.StateIds.next(), "GetDolData");
    }
}
