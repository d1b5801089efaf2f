package com.zaldanix.display;

import com.jalraro.command.UserInterfaceRequest;
import com.s.addressing.Address;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.message.ProcessMessageBuilder;

/**
 * Builds a kernel's display requests: from the kernel to the display target, carrying the user
 * interface request.
 */
public class DisplayMessageBuilder extends ProcessMessageBuilder {

    public DisplayMessageBuilder(final Address build) {
        super(build);
    }

    public Message build(final Address destination, final Address displayTarget, final UserInterfaceRequest request) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = build;
        builder.source = destination;
        builder.target = displayTarget;
        builder.payload = request;
        return builder.build();
    }
}
