package com.s.payloads;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;

/**
 * Payload carrying a command registry.
 */
public final class CommandPayload {

    public final CommandRegistry registry;

    public CommandPayload(final CommandRegistry registry) {
        this.registry = registry;
    }

    /** A registry of the one node. */
    public CommandPayload(final CommandNode node) {
        this(new CommandRegistry());
        registry.add(node);
    }

    @Override
    public String toString() {
        return "command " + registry;
    }
}
