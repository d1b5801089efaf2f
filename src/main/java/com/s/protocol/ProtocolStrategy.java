package com.s.protocol;

import com.jalraro.command.CommandRegistry;
import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * Builds the requests of the protocol service: a command, and the default request that stops
 * what is going on. Answers go to the callback address.
 */
public interface ProtocolStrategy {

    Message createRequest(Address callback, CommandRegistry command);

    Message createDefaultRequest(Address callback);
}
