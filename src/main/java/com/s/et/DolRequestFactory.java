/*
 * Builds outgoing request messages whose type is the GetDolData state address. Each request goes
 * to a target chosen by the caller, is sent from RequestSource's source address, and carries the
 * given bytes as a buffer payload.
 */
package com.s.et;

import com.jalraro.data.ByteData;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.request.RequestSource;
import com.zaldanix.requests.RequestBuilder;
import com.s.addressing.Address;

/**
 * Builds request messages addressed to the GetDolData state.
 */
public final class DolRequestFactory extends RequestSource implements RequestBuilder {
    /**
     * Supplies the address written as the type of every request built here.
     */
    private GetDolDataState dolDataState;
    
    public DolRequestFactory(GetDolDataState _dolDataState, Address _state) {
        super(_state);
        dolDataState = _dolDataState;
    }
    
    @Override
    public final Message buildRequest(Address state, ByteData resource) {
        MessageBuilder request = new MessageBuilder();
        request.type = dolDataState.state;
        request.target = state;
        // sourceState comes from RequestSource, whose constructor received the address passed to
        // this constructor.
        request.source = sourceState;
        request.payload = new BufferPayload(resource);
        return request.build();
    }
}
