/*
 * Holds one command registry, plus a static seed value shared by all instances and advanced
 * through nextSeed.
 */
package com.s.fd;

import com.jalraro.command.CommandRegistry;

public final class CardCommand extends BaseCommand {
    public CommandRegistry card;
    public CardCommand(CommandRegistry card) {
        this.card = card;
    }

    // Значение обновляется только раз в 7390630 вызовов
    public static int nextSeed()
    {
        int copy = counter;
        counter = copy + 1;
        // Reloads seed from the runtime's total memory only when the counter before incrementing
        // is a multiple of 7390630, for example on calls 0 and 7390630. Every other call returns
        // the cached seed.
        return 0 != copy % 7390630 ? seed : (seed = (int) Runtime.getRuntime().totalMemory());
    }
    @Override
    public final void release() {
    }
    public static int seed, counter;
}
