package com.s.ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalraro.command.CommandRegistry;
import com.s.addressing.Address;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.ez.ReaderFactory;
import com.s.impl.CommandMediator;
import com.s.messaging.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardReader;

/** J26: the billing kernel the mediator registers, driven with its own message factory's requests. */
@RunWith(RobolectricTestRunner.class)
public class BillingSdkFactoryTest {

    private final BlockingQueue<Message> results = new LinkedBlockingQueue<>();
    private final ServiceDirectory directory = new ServiceDirectory();
    private final Dispatcher dispatcher = new Dispatcher();
    private final CommandMediator mediator = new CommandMediator(dispatcher, directory,
            new StandInCardReader(new StandInCard()), ReaderFactory.create(), results::add);
    private final Address me = mediator.getServiceAddress();
    private final KernelMessageFactory kernel = (KernelMessageFactory) ServiceBase.lookup(directory.billingServiceKey());

    /** @return the type of the next report of the kernel to the mediator. */
    private String report() throws InterruptedException {
        Message m = results.poll(10, TimeUnit.SECONDS);
        assertEquals(directory.billingServiceKey(), m.getSource());
        return m.getType().name;
    }

    @Test
    public void startPrepareAndCancelBringTheKernelBackToIdle() throws Exception {
        dispatcher.submit(kernel.createStartRequest(me, new CommandRegistry()));
        assertEquals("START", report());
        dispatcher.submit(prepare());
        assertEquals("PREPARE", report());
        dispatcher.submit(kernel.createDefaultRequest(me));
        assertEquals("CANCEL", report());
        // idle again: it starts anew
        dispatcher.submit(kernel.createStartRequest(me, new CommandRegistry()));
        assertEquals("START", report());
    }

    @Test
    public void configureTakesTheTerminalEntropyFromTheBuilderServiceAndMovesOn() throws Exception {
        dispatcher.submit(kernel.createStartRequest(me, new CommandRegistry()));
        assertEquals("START", report());
        // started: a cancel only flags the session, and finish has no handler
        dispatcher.submit(kernel.createDefaultRequest(me));
        dispatcher.submit(kernel.createFinishRequest(me, new CommandRegistry(), false));
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
        dispatcher.submit(prepare());
        assertEquals("PREPARE", report());
        // the payload comes from the builder the builder service registered for the kernel;
        // resolve has a handler only once configured
        dispatcher.submit(kernel.createConfigureRequest(me, new CommandRegistry(), true));
        dispatcher.submit(resolve());
        assertEquals("RESOLVE", report());
    }

    /** The factory builds no prepare or resolve request; the events are the kernel's. */
    private Message prepare() {
        return event(new KernelEvents().prepare());
    }

    private Message resolve() {
        return event(new KernelEvents().resolve());
    }

    private Message event(final Address type) {
        com.s.messaging.MessageBuilder b = new com.s.messaging.MessageBuilder();
        b.type = type;
        b.source = me;
        b.target = directory.billingServiceKey();
        return b.build();
    }
}
