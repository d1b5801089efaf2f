package com.s.ga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;

import com.app.statemachine.ProtocolMachine;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.CvmConfig;
import com.jalraro.command.PaymentFlags;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.Bytes;
import com.s.addressing.Address;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.ez.ReaderFactory;
import com.s.impl.CommandMediator;
import com.s.logging.SdkLogger;
import com.s.messaging.Message;
import com.s.runtime.KernelContext;
import com.zaldanix.data.ApplicationProfile;
import com.zaldanix.data.CvmList;

import java.util.List;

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

    @Test
    public void confirmRunsTheRestrictionsAndCvmProcessingBeforeGenerateAc() {
        // the kernel as the mediator makes it, over a context whose stores hold the card's and the
        // transaction's data; its machine moved past the relay exchange, which stops at the tag
        // dictionary (RelayStatesTest)
        KernelContext context = new KernelContext(new Dispatcher(), directory, null, ExecutionMode.SYNC);
        BillingSdkFactory billing = new BillingSdkFactory(context, directory, SdkLogger.create("test", "kernel", "0"));
        StatusFlags tvr = new StatusFlags(Bytes.ofLength(5));
        context.getStores().kernelData().add(tvr);
        context.getStores().kernelData().add(new CvmConfig(Bytes.ofLength(3)));
        context.getStores().transactionData().add(new CommandNode(0x9A, Bytes.parse("261219")));
        context.getStores().transactionData().add(new CommandNode(0x9F09, Bytes.parse("0002")));
        context.getStores().transactionData().add(new PaymentFlags(Bytes.parse("00")));
        context.getStores().cardData().add(new CommandNode(0x9F08, Bytes.parse("0001")));
        context.getStores().cardData().add(new CommandNode(0x5F24, Bytes.parse("251231")));
        context.getStores().cardData().add(new ApplicationProfile(Bytes.parse("1800")));
        context.getStores().cardData().add(new CvmList(Bytes.parse("000000000000000042031E031F00")));
        ProtocolMachine machine = billing.createStateMachine();
        KernelStates states = new KernelStates();
        for (Address state : List.of(states.started(), states.prepared(), states.resolved(), states.authorized())) {
            machine.transitionTo(state);
        }
        // confirm: different versions and an expired application are set in the TVR, the CVM checks
        // go on to the list, whose first rule's codes are hidden: no GENERATE AC goes out
        RuntimeException stop = assertThrows(RuntimeException.class, () -> machine.handle(event(new KernelEvents().confirm())));
        assertEquals("hidden member: not decoded", stop.getMessage());
        assertArrayEquals(new byte[] {0, (byte) 0xC0, 0, 0, 0}, tvr.getValue().getBytes());
        assertEquals(states.authorized(), machine.getCurrentState().state);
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
