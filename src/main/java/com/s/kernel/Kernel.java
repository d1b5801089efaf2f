package com.s.kernel;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.factory.MessageFactory;
import com.s.logging.SdkLogger;
import com.s.participants.Participant;
import com.s.runtime.KernelContext;

import java.util.List;

/**
 * A message kernel: a service on its context's dispatcher, at its primary address, whose
 * participant is its message factory.
 */
public abstract class Kernel extends ServiceBase {

    /** The event that (re)initialises a kernel in its current state. */
    private static final Address INIT = new Address(AddressIds.next(), "KERNEL_INIT");

    protected final KernelContext context;
    protected final SdkLogger logger;

    protected Kernel(final KernelContext context, final Address primary, final Object model,
                     final List<Address> callbacks, final SdkLogger logger) {
        super(context.outbox, primary, model, callbacks, context.mode);
        this.context = context;
        this.logger = logger;
    }

    public final Address address() {
        return getServiceAddress();
    }

    public final Address initEvent() {
        return INIT;
    }

    public abstract MessageFactory createMessageFactory();

    @Override
    public final Participant createParticipant() {
        return createMessageFactory();
    }
}
