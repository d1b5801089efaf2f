/*
 * Holds an optional application identifier as SecureBytes and wipes it on release. The no-arg
 * constructor leaves it null, and release skips a null value.
 */
package com.s.fd;

import com.s.base.Command;
import com.s.logging.SdkLogger;
import com.s.util.SecureBytes;

public final class TerminalCommand implements Command {

    public SecureBytes aid;
    private SdkLogger tracker = SdkLogger.create("ContactlessReaderSdk::core",
            TerminalCommand.class.getSimpleName(), "3.0.4");

    public TerminalCommand() {
    }

    /**
     * The given instance is stored as is, so wiping on release affects every holder of that same
     * instance.
     */
    public TerminalCommand(SecureBytes aid) {
        this.aid = aid;
    }

    @Override
    public final void release() {
        if (aid != null) aid.wipe();
    }

}
