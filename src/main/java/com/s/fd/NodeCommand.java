/*
 * Command wrapping one CommandNode. It implements Command directly rather than extending
 * BaseCommand, so it builds its own logger with a fixed class name, and its release does nothing.
 */
package com.s.fd;

import com.s.base.Command;
import com.s.logging.SdkLogger;
import com.jalraro.command.CommandNode;

public final class NodeCommand implements Command {
    private SdkLogger tracker = SdkLogger.create("ContactlessReaderSdk::core",
            NodeCommand.class.getSimpleName(), "3.0.4");
    public CommandNode node;

    public NodeCommand(CommandNode node) {
        this.node = node;
    }

    @Override
    public final void release() {
    }
}
