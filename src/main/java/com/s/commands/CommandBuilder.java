package com.s.commands;

import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * Builds the commands of a kernel, found by the kernel's address.
 */
public interface CommandBuilder {

    /** @return the request for the payload of the kernel, with the given parameter. */
    Message payloadCommand(Address kernel, int parameter);
}
