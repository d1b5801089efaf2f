package com.s.payload;

import com.jalraro.command.CommandRegistry;

/**
 * Payload carrying a command registry and a flag.
 */
public final class FlaggedCommandPayload {

    public final CommandRegistry registry;
    public final boolean flag;

    public FlaggedCommandPayload(final CommandRegistry registry, final boolean flag) {
        this.registry = registry;
        this.flag = flag;
    }
}
