package com.s.ga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;

import com.app.apdu.ApduException;
import com.app.statemachine.ProtocolMachine;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.CvmConfig;
import com.jalraro.command.PaymentFlags;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.Bytes;
import com.s.addressing.Address;
import com.s.builder.BuilderService;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.exceptions.ReaderException;
import com.s.ez.ReaderFactory;
import com.s.impl.CommandMediator;
import com.s.logging.SdkLogger;
import com.s.messaging.Message;
import com.s.model.ParseResult;
import com.s.operations.DataOperations;
import com.s.operations.Transformer;
import com.s.runtime.KernelContext;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.requests.RequestBuilder;
import com.zaldanix.data.ApplicationProfile;
import com.zaldanix.data.CvmList;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardReader;

/** The billing kernel the mediator registers, driven with its own message factory's requests. */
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
    public void startHoldsItsDataForTheStagesAndAuthorizeRunsUpToTheCardsAipThatNothingGives() throws Exception {
        // the facade's start data, with the kernel configuration (relay resistance supported)
        CommandRegistry data = new CommandRegistry();
        data.add(new CommandNode(0x9C, Bytes.parse("00")));
        data.add(new CommandNode(0x9F02, Bytes.parse("000000001000")));
        data.add(new CommandNode(0xDF811B, Bytes.parse("10")));
        dispatcher.submit(kernel.createStartRequest(me, data));
        assertEquals("START", report());
        // started: a cancel only flags the session, and finish has no handler
        dispatcher.submit(kernel.createDefaultRequest(me));
        dispatcher.submit(kernel.createFinishRequest(me, new CommandRegistry(), false));
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
        // the stages' store holds it: GET DOL DATA answers it
        dispatcher.submit(((RequestBuilder) ServiceBase.lookup(mediator.dolData.getState()))
                .buildRequest(mediator.dolData.getState(), Bytes.parse("9C01DF811B01")));
        assertArrayEquals(Bytes.parse("0010").getBytes(),
                ((BufferPayload) results.poll(10, TimeUnit.SECONDS).getPayload()).buffer.getBytes());
        dispatcher.submit(prepare());
        assertEquals("PREPARE", report());
        // the payload comes from the builder the builder service registered for the kernel;
        // resolve has a handler only once configured
        dispatcher.submit(kernel.createConfigureRequest(me, new CommandRegistry(), true));
        dispatcher.submit(resolve());
        assertEquals("RESOLVE", report());
        // authorize reads the kernel configuration, then the card's AIP (82), which no line of the
        // kernel gives: the failure stops at the machine's hidden decoder
        assertEquals("hidden member: not decoded", assertThrows(UnsupportedOperationException.class,
                () -> dispatcher.call(kernel.createAuthorizeRequest(me, new CommandRegistry(), true))).getMessage());
    }

    @Test
    public void confirmStopsWhereTheCertificatesRecoveryReachesTheBuilderServicesHiddenDecoder() {
        // the kernel as the mediator makes it, over a context whose stores hold the card's and the
        // transaction's data, the builder service beside it; its machine moved past the relay
        // exchange, which stops at the tag dictionary (RelayStatesTest)
        KernelContext context = new KernelContext(new Dispatcher(), directory, null, ExecutionMode.SYNC);
        new BuilderService(context.outbox, directory, null, ExecutionMode.SYNC).activate();
        BillingSdkFactory billing = new BillingSdkFactory(context, directory, SdkLogger.create("test", "kernel", "0"));
        StatusFlags tvr = cardAndTransaction(context);
        for (int tag : new int[] {0x5A, 0x90, 0x8F, 0x9F32, 0x92}) {
            context.getStores().cardData().add(new CommandNode(tag, Bytes.parse("01")));
        }
        ProtocolMachine machine = billing.createStateMachine();
        KernelStates states = new KernelStates();
        for (Address state : List.of(states.started(), states.prepared(), states.configured(), states.resolved(), states.authorized())) {
            machine.transitionTo(state);
        }
        // confirm: the issuer certificate's recovery (process) stops at the builder service's hidden
        // decoder, as it has no handler for it; that stop is no failed recovery (no CDA failed), and
        // confirm stops there: no restriction is checked, no GENERATE AC goes out
        RuntimeException stop = assertThrows(RuntimeException.class, () -> machine.handle(event(new KernelEvents().confirm())));
        assertEquals("hidden member: not decoded", stop.getMessage());
        assertArrayEquals(new byte[5], tvr.getValue().getBytes());
        assertEquals(states.authorized(), machine.getCurrentState().state);
    }

    @Test
    public void offlineDataAuthenticationFailsWhenTheCardsCertificateFailsItsAssessment() throws Exception {
        KernelContext context = new KernelContext(new Dispatcher(), directory, null, ExecutionMode.SYNC);
        StatusFlags tvr = cardAndTransaction(context);
        byte[] pan = {0x47, 0x61, 0x73, (byte) 0x90, 0x01, 0x23, 0x45, 0x67};
        byte[] iccPan = Bytes.parse("4761739001234567FFFF").getBytes();
        byte[] issuerModulus = Bytes.parse("11223344556677").getBytes();
        byte[][] recovered = {
                certificate(0x02, Bytes.parse("476173FF").getBytes(), Bytes.parse("1122334455").getBytes(), 42, null),
                certificate(0x04, iccPan, Bytes.parse("A1A2A3A4A5A6A7A8").getBytes(), 50, Bytes.parse("1800").getBytes())};
        for (CommandNode tag : List.of(new CommandNode(0x5A, Bytes.wrap(pan)), new CommandNode(0x90, Bytes.parse("90")),
                new CommandNode(0x8F, Bytes.parse("05")), new CommandNode(0x9F32, Bytes.parse("03")),
                new CommandNode(0x92, Bytes.parse("6677")), new CommandNode(0x9F46, Bytes.parse("46")),
                new CommandNode(0x9F47, Bytes.parse("03")), new CommandNode(0x9F48, Bytes.parse("6677")))) {
            context.getStores().cardData().add(tag);
        }
        List<byte[]> keys = new java.util.ArrayList<>();
        boolean[] refused = {false};
        ConfirmHandler confirm = new ConfirmHandler(context, new DataOperations() {
            public byte[] process(byte[] dataAuth, byte[] ipn, byte[] odaData) throws ReaderException {
                if (refused[0]) {
                    throw new ReaderException(new ApduException("no recovery"));
                }
                keys.add(ipn);
                return recovered[keys.size() - 1].clone();
            }
            public boolean check(byte[] track2, byte[] arc, byte[] div) { throw new UnsupportedOperationException(); }
            public boolean verify(byte[] apduData, byte[] odaData) { throw new UnsupportedOperationException(); }
            public ParseResult parse(byte[] odaData, byte[] ipn) { throw new UnsupportedOperationException(); }
        }, SHA1, null);
        // both certificates pass: the card's is recovered under the issuer's key, CDA stays clear
        assertThrows(RuntimeException.class, () -> confirm.handle(event(new KernelEvents().confirm()), null, null));
        assertArrayEquals(new byte[] {0x05}, keys.get(0));
        assertArrayEquals(issuerModulus, keys.get(1));
        assertEquals(0, tvr.getValue().getBytes()[0]);
        // the card's hash broken: its key is refused, CDA failed
        keys.clear();
        recovered[1][30] ^= 1;
        assertThrows(RuntimeException.class, () -> confirm.handle(event(new KernelEvents().confirm()), null, null));
        assertEquals(0x04, tvr.getValue().getBytes()[0]);
        // the builder answers an error: a failed recovery, CDA failed, and confirm goes on to the
        // restrictions (different versions, expired) and the CVM list's hidden first rule
        tvr.clear();
        refused[0] = true;
        assertEquals("hidden member: not decoded", assertThrows(RuntimeException.class,
                () -> confirm.handle(event(new KernelEvents().confirm()), null, null)).getMessage());
        assertArrayEquals(new byte[] {0x04, (byte) 0xC0, 0, 0, 0}, tvr.getValue().getBytes());
    }

    private static final Transformer SHA1 = (data, length) -> {
        try {
            return MessageDigest.getInstance("SHA-1").digest(Arrays.copyOf(data, length));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    };

    /**
     * A recovered certificate of the given format and owner: expiring 12/49, hash and key algorithm
     * 01, exponent 03 (one byte), the modulus's head (its tail 6677 is the remainder), SHA-1 over its
     * data, the remainder, the exponent and the static data, and the trailer BC.
     */
    private static byte[] certificate(int format, byte[] id, byte[] head, int length, byte[] staticData) throws Exception {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        c.write(new byte[] {0x6A, (byte) format});
        c.write(id);
        c.write(new byte[] {0x12, 0x49, 0, 0, 1, 1, 1, (byte) (head.length + 2), 1});
        c.write(head);
        byte[] cert = Arrays.copyOf(c.toByteArray(), length);
        cert[length - 1] = (byte) 0xBC;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(cert, 1, length - 22);
        data.write(new byte[] {0x66, 0x77, 0x03});
        data.write(staticData == null ? new byte[0] : staticData);
        System.arraycopy(SHA1.transform(data.toByteArray(), data.size()), 0, cert, length - 21, 20);
        return cert;
    }

    /** @return the TVR of stores that hold the card's and the transaction's data. */
    private static StatusFlags cardAndTransaction(KernelContext context) {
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
        return tvr;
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
