/*
 * Builds the messages that ask the function worker to pass commands on: each names one of the
 * worker's two request types, the caller's address as source and this participant's address as
 * target. A single command travels wrapped in a CommandPayload, while a mapping request carries
 * the bare list.
 */
package com.s.functions;

import com.jalraro.command.CommandRegistry;
import com.s.addressing.Address;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.participants.Participant;
import com.s.payloads.CommandPayload;

import java.util.List;

/**
 * Builds the requests to the function worker: a command, and the commands mapped with it.
 */
public final class FunctionService extends Participant {

    public FunctionService(final Address address) {
        super(address);
    }

    public Message createCommandRequest(final Address callback, final CommandRegistry command) {
        return build(FunctionWorker.COMMAND, callback, new CommandPayload(command));
    }

    /** The payload is the list of commands. */
    public Message createMappingRequest(final Address callback, final List<CommandRegistry> commands) {
        return build(FunctionWorker.MAPPING, callback, commands);
    }

    private Message build(final Address type, final Address callback, final Object payload) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = type;
        builder.source = callback;
        builder.target = address;
        builder.payload = payload;
        return builder.build();
    }
}
