/*
 * Command pairing an optional command registry with a Boolean flag; release does nothing.
 */
package com.s.fd;

import com.jalraro.command.CommandRegistry;

public final class BurdenCommand extends BaseCommand {
    public CommandRegistry card;
    public Boolean flag;

    public BurdenCommand(CommandRegistry card, Boolean flag) {
        this.card = card;
        this.flag = flag;
    }

    /**
     * Leaves card null, so readers of card must handle that case.
     */
    public BurdenCommand(Boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void release() {
    }
}
