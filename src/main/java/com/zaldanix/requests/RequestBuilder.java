package com.zaldanix.requests;

import com.jalraro.data.ByteData;
import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * Builds a request to a flow controller, sent to the given address.
 */
public interface RequestBuilder {

    Message buildRequest(Address state, ByteData resource);
}
