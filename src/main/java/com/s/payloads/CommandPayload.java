package com.s.payloads;

import com.jalraro.command.CommandRegistry;

/**
 * Payload carrying a command registry.
 */
public final class CommandPayload {

    public final CommandRegistry registry;

    public CommandPayload(final CommandRegistry registry) {
        this.registry = registry;
    }

    @Override
    public String toString() {
        return "command " + registry;
    }
}
