package com.zaldanix.context;

import com.app.session.ReaderSession;
import com.jalraro.command.CommandRegistry;
import com.s.outcome.CommandStorage;
import com.s.outcome.CommandStore;
import com.s.outcome.TransactionFlow;

/**
 * A kernel's tag stores (the kernel's own data, the card's data, the terminal's configuration)
 * and the flow that builds its outcomes from them; the built outcomes go to a store of their own.
 */
public class KernelContext implements ReaderSession {

    private final CommandStorage cardStore;
    private final CommandStorage billingStore;
    private final CommandStorage linkStore;
    public final TransactionFlow transactionFlow;

    public KernelContext(final CommandStorage cardStore, final CommandStorage billingStore, final CommandStorage linkStore) {
        this.cardStore = cardStore;
        this.billingStore = billingStore;
        this.linkStore = linkStore;
        this.transactionFlow = new TransactionFlow(billingStore, cardStore, new CommandStore(new CommandRegistry()));
    }

    public CommandStorage getCardStore() {
        return cardStore;
    }

    public CommandStorage getBillingStore() {
        return billingStore;
    }

    public CommandStorage getLinkStore() {
        return linkStore;
    }
}
