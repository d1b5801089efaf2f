package com.s.et;

import com.zaldanix.buffer.DataBuffer;
import com.zaldanix.message.Message;
import com.zaldanix.message.MessageBuilder;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.request.RequestSource;
import com.zaldanix.requests.RequestBuilder;
import com.zaldanix.state.State;

/**
 * Builds request messages addressed to the GetDolData state.
 */
public final class DolRequestFactory extends RequestSource implements RequestBuilder {
    private GetDolDataState dolDataState;
    
    public DolRequestFactory(GetDolDataState _dolDataState, State _state) {
        super(_state);
        dolDataState = _dolDataState;
    }
    
    @Override
    public final Message buildRequest(State state, DataBuffer resource) {
        MessageBuilder request = new MessageBuilder();
        request.receiver = dolDataState.state;
        request.state = state;
        request.sender = sourceState;
        // The resource buffer is placed into the payload as given, not copied.
        request.payload = new BufferPayload(resource);
        return request.build();
    }
}
