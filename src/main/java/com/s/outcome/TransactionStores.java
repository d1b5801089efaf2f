/*
 * Owns three command stores, each on its own empty registry, and the TransactionFlow that reads
 * them. flow is declared after the stores, so they already exist when it is built, in the order
 * primaryStore, tertiaryStore, secondaryStore. So the store returned by getTagCommandDestination
 * is the one the flow refills on every build and checks first for limits. clear must run before
 * the flow is used, because clear is what calls initialize.
 */
package com.s.outcome;

import com.app.session.ReaderSession;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.Releasable;

public final class TransactionStores implements Releasable, ReaderSession {
    private final CommandStorage secondaryStore = new CommandStore(new CommandRegistry());
    private final CommandStorage primaryStore = new CommandStore(new CommandRegistry());
    private final CommandStorage tertiaryStore = new CommandStore(new CommandRegistry());
    public final TransactionFlow flow = new TransactionFlow(this.primaryStore, this.tertiaryStore, this.secondaryStore);

    public final synchronized CommandStorage getTagCommandSource() {
        return this.primaryStore;
    }

    public final synchronized CommandStorage getTagCommandDestination() {
        return this.secondaryStore;
    }

    public final synchronized void clear() {
        this.tertiaryStore.clear();
        this.secondaryStore.clear();
        this.primaryStore.clear();
        this.flow.initialize();
    }

    @Override
    public final void release() {
        this.primaryStore.release();
        this.secondaryStore.release();
        this.flow.release();
    }

    public final synchronized CommandStorage getTagCommandDestinationAcceptsCommand() {
        return this.tertiaryStore;
    }

}
