package com.s.relay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.app.handler.MessageHandler;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.State;
import com.jalraro.command.PaymentFlags;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.Bytes;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.commands.CommandBuilder;
import com.s.core.ServiceBase;
import com.s.dispatch.Dispatcher;
import com.s.builder.BuilderService;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.ExecutionMode;
import com.s.ga.BillingSdkFactory;
import com.s.ga.KernelEvents;
import com.s.logging.SdkLogger;
import com.s.messaging.MessageBuilder;
import com.s.payloads.CommandPayload;
import com.jalraro.command.CommandRegistry;
import com.s.exceptions.ReaderException;
import com.s.messaging.Message;
import com.s.runtime.KernelContext;
import com.s.session.Session;
import com.zaldanix.data.ApplicationProfile;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.message.ProcessMessageBuilder;
import com.zaldanix.session.CardSessionScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Relay resistance: after GPO the kernel runs the exchange only when its configuration (DF811B)
 * and the card's AIP both support it; otherwise the TVR says it was not performed and the kernel's
 * outcome request goes to its builder.
 */
public class RelayStatesTest {

    private final Dispatcher dispatcher = new Dispatcher();
    private final Address builder = new Address(AddressIds.next(), "builder");
    private final Address kernel = new Address(AddressIds.next(), "kernel");
    private final Address awaitingAnswer = new Address(AddressIds.next(), "awaiting relay answer");
    private final List<Message> atBuilder = new ArrayList<>();
    private final List<String> machineCalls = new ArrayList<>();
    private final KernelContext context = new KernelContext(dispatcher, null, null, ExecutionMode.SYNC);
    private final Session session = new Session(new Session.Terminal(builder, kernel),
            new Address(AddressIds.next(), "reader"), awaitingAnswer);
    private StatusFlags tvr;

    @Before
    public void setUp() {
        new ServiceBase(dispatcher, builder, null, Collections.emptyList(), ExecutionMode.SYNC) {
            @Override
            public void handle(Message message) {
                atBuilder.add(message);
            }
        };
        dispatcher.start();
        ApduResponse.responseCache.put(builder, new CommandBuilder(builder));
        tvr = new StatusFlags(Bytes.ofLength(5));
        context.getStores().kernelData().add(tvr);
    }

    @After
    public void tearDown() {
        ApduResponse.responseCache.remove(builder);
    }

    private ApproveState approve(String kernelConfiguration, String aip, ReaderException entropyFailure) {
        context.getStores().transactionData().add(new PaymentFlags(Bytes.parse(kernelConfiguration)));
        context.getStores().cardData().add(new ApplicationProfile(Bytes.parse(aip)));
        return new ApproveState(context, new RelayResistanceState(context, () -> {
            throw entropyFailure;
        }));
    }

    @Test
    public void cardWithoutRelayResistanceEndsWithTheKernelsOutcome() {
        // the kernel supports it (DF811B bit 5), the card's AIP byte 2 bit 1 is off
        approve("30", "1900", null).execute(null, session, machine());
        assertArrayEquals(Bytes.parse("0000000001").getBytes(), tvr.getValue().getBytes());
        assertEquals(1, atBuilder.size());
        assertSame(ProcessMessageBuilder.OUTCOME, atBuilder.get(0).getType());
        assertSame(kernel, atBuilder.get(0).getSource());
        assertEquals(Collections.singletonList("commit"), machineCalls);
    }

    @Test
    public void noBuilderForTheKernelIsRefused() {
        ApduResponse.responseCache.remove(builder);
        ApproveState state = approve("00", "1981", null);
        assertThrows(SecurityException.class, () -> state.execute(null, session, machine()));
    }

    @Test
    public void supportedOnBothSidesStartsTheExchangeWithAFreshRetryCount() {
        ReaderException noEntropy = new ReaderException(new IllegalStateException("reader gone"));
        session.retryCount = 2;
        approve("10", "1981", noEntropy).execute(null, session, machine());
        assertEquals(0, session.retryCount);
        // the entropy could not be had: the error is reported, then the machine moves to the state
        // awaiting the card's answer; the TVR is left as it was
        assertEquals(List.of("reportError " + noEntropy.getMessage(), "transitionTo " + awaitingAnswer), machineCalls);
        assertArrayEquals(new byte[5], tvr.getValue().getBytes());
        assertEquals(0, atBuilder.size());
    }

    @Test
    public void authorizeOnTheBillingKernelRunsTheExchangeUpToTheTagDictionary() {
        // the kernel as the mediator makes it, with its builder service; its context's stores hold
        // the kernel configuration, the card's AIP and the TVR
        ServiceDirectory directory = new ServiceDirectory();
        Dispatcher kernelDispatcher = new Dispatcher();
        KernelContext kernelContext = new KernelContext(kernelDispatcher, directory, null, ExecutionMode.ASYNC);
        new BuilderService(kernelDispatcher, directory, null, ExecutionMode.SYNC);
        new BillingSdkFactory(kernelContext, directory, SdkLogger.create("test", "kernel", "0"));
        kernelDispatcher.start();
        KernelEvents events = new KernelEvents();
        for (Address event : List.of(events.start(), events.prepare(), events.configure(), events.resolve())) {
            kernelDispatcher.call(event(directory, event));
        }
        kernelContext.getStores().transactionData().add(new PaymentFlags(Bytes.parse("10")));
        kernelContext.getStores().cardData().add(new ApplicationProfile(Bytes.parse("1981")));
        kernelContext.getStores().kernelData().add(new StatusFlags(Bytes.ofLength(5)));
        // authorize: the relay exchange takes the terminal entropy from the builder service and
        // stores it as a tag, where it stops
        Message authorize = event(directory, events.authorize());
        LinkageError stop = assertThrows(LinkageError.class, () -> kernelDispatcher.call(authorize));
        assertEquals(RelayResistanceState.class.getName(), Arrays.stream(stop.getStackTrace())
                .filter(f -> f.getClassName().startsWith("com.s.relay")).findFirst().get().getClassName());
    }

    private Message event(ServiceDirectory directory, Address type) {
        MessageBuilder b = new MessageBuilder();
        b.type = type;
        b.source = directory.apiServiceKey();
        b.target = directory.billingServiceKey();
        b.payload = new CommandPayload(new CommandRegistry());
        return b.build();
    }

    private ProtocolMachine machine() {
        return new ProtocolMachine() {
            public ProtocolMachine addConnection(State state) { return this; }
            public ProtocolMachine setPendingState(State state) { return this; }
            public ProtocolMachine commit() { machineCalls.add("commit"); return this; }
            public State getCurrentState() { return null; }
            public void handle(Message message) { }
            public ProtocolMachine addTransition(Address from, Address to) { return this; }
            public ProtocolMachine addBidirectionalTransition(Address first, Address second) { return this; }
            public void transitionTo(Address state) { machineCalls.add("transitionTo " + state); }
            public ProtocolMachine setTerminal(MessageHandler handler) { return this; }
            public ProtocolMachine setTransitions(com.app.statemachine.TransitionTable table) { return this; }
            public void reportError(Message message, Exception exception) {
                machineCalls.add("reportError " + exception.getMessage());
            }
        };
    }
}
