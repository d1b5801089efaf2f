/*
 * Pairs one command registry with a list of registries. Both are stored by reference in public
 * mutable fields, and release does nothing.
 */
package com.s.fd;

import com.jalraro.command.CommandRegistry;

import java.util.List;

public final class RegistryCommand extends BaseCommand {
    public CommandRegistry registry;
    public List<CommandRegistry> commands;

    public RegistryCommand(CommandRegistry registry, List<CommandRegistry> commands) {
        this.commands = commands;
        this.registry = registry;
    }

    @Override
    public final void release() {
    }
}
