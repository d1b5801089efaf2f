/*
 * Wraps a caller-supplied list of command registries in a public field.
 */
package com.s.fd;

import com.jalraro.command.CommandRegistry;

import java.util.List;

/**
 * Команда, содержащая список реестров команд
 *
 */
public final class BatchCommand extends BaseCommand {
    public List<CommandRegistry> commands;

    /**
     * Stores the list by reference without copying, so the caller's later edits show here, and a
     * null list makes release throw NullPointerException.
     */
    public BatchCommand(List<CommandRegistry> commands) {
        this.commands = commands;
    }


    @Override
    public final void release() {
        for(CommandRegistry registry : commands) {
        }
    }
}
