package com.s.process;

import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * The participant of a processor: builds the request to process for a caller.
 */
public interface ProcessMessageFactory {

    Message createProcessMessage(Address caller);
}
