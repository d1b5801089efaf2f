/*
 * Collects the parts of an outcome registry and puts them together in build, which also passes the
 * result to the CommandSink given at construction. Parts set through the with methods or the
 * public aid field are never cleared, so a part set for one build is also included in every later
 * build from the same instance.
 */
package com.s.outcome;

import com.jalraro.command.CommandRegistry;
import com.s.tlv.LimitRecords;
import com.s.tlv.OrderRecords;
import com.jalraro.command.OutcomeParameters2;
import com.jalraro.command.UserInterfaceRequest;

public final class TransactionBuilder implements TransactionOptions {
    private UserInterfaceRequest userInterface;
    private OrderRecords order;
    public OutcomeParameters2 aid;
    private LimitRecords limits;
    private CommandSink sink;
    public TransactionBuilder(CommandSink sink) {
        this.sink = sink;
    }

    @Override
    public final TransactionOptions withLimits(final LimitRecords limits) {
        this.limits = limits;
        return this;
    }

    @Override
    public final TransactionOptions withOrder(final OrderRecords orderConfirmation) {
        this.order = orderConfirmation;
        return this;
    }

    @Override
    public final TransactionOptions withUserInterface(final UserInterfaceRequest userInterfaceRequest) {
        this.userInterface = userInterfaceRequest;
        return this;
    }

    @Override
    public final CommandRegistry build() {
        // aid and order are both required; if either is missing, build throws before creating or
        // sending anything.
        if (this.aid == null || this.order == null) {
            throw new IllegalArgumentException();
        }
        // Entries go in a fixed order: aid, order, then the user interface request and the limits
        // when they are set.
        CommandRegistry registry = new CommandRegistry();
        registry.add(this.aid);
        registry.add(this.order);
        if (this.userInterface != null) {
            registry.add(this.userInterface);
        }
        if (this.limits != null) {
            registry.add(this.limits);
        }
        // The sink sees the registry before the caller does; in TransactionFlow this replaces the
        // contents of one store.
        this.sink.accept(registry);
        return registry;
    }
}
