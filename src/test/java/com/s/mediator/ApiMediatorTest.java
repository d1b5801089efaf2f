package com.s.mediator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.addressing.Address;
import com.s.contactless.ContactlessKernel;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.ez.CardReader;
import com.s.ez.ReaderFactory;
import com.s.ez.TimedData;
import com.s.ga.KernelMessageFactory;
import com.s.impl.CommandMediator;
import com.s.messaging.Message;
import com.s.payloads.ResponsePayload;
import com.s.protocol.ProtocolStrategy;
import com.s.session.ReaderService;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.requests.RequestBuilder;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardReader;

/** The mediator's own services carry its commands to the reader and answer stop, READ and GET DOL DATA. */
@RunWith(RobolectricTestRunner.class)
public class ApiMediatorTest {

    private static final HexFormat HEX = HexFormat.of();
    private static final byte[] SELECT_PPSE = HEX.parseHex("00a404000e325041592e5359532e444446303100");
    private static final byte[] GET_ATC = HEX.parseHex("80ca9f3600");

    private final BlockingQueue<Message> results = new LinkedBlockingQueue<>();
    private final ServiceDirectory directory = new ServiceDirectory();
    private final CommandMediator mediator = new CommandMediator(new Dispatcher(), directory,
            new StandInCardReader(new StandInCard()), ReaderFactory.create(), results::add);

    private static CommandRegistry command(final byte[] apdu) {
        CommandRegistry command = new CommandRegistry();
        command.add(new CommandNode(0xFF00000E, new ByteData(apdu)));
        return command;
    }

    private byte[] response(final Message message) {
        assertEquals(ReaderService.EXECUTE, message.getType());
        assertEquals(mediator.getServiceAddress(), message.getTarget());
        return ((ResponsePayload) message.getPayload()).registry.getCommand(0xFF00000B).getData().getBytes();
    }

    private Message next() throws InterruptedException {
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void sendCommandBringsTheCardAnswerBackToTheMediator() throws Exception {
        mediator.sendCommand(command(SELECT_PPSE));

        byte[] answer = response(next());
        assertArrayEquals(HEX.parseHex("9000"), Arrays.copyOfRange(answer, answer.length - 2, answer.length));
        assertEquals(0x6F, answer[0]);
    }

    @Test
    public void sendCommandsSendsTheCommandBeforeItsMappedCommands() throws Exception {
        mediator.sendCommands(command(SELECT_PPSE), Arrays.asList(command(GET_ATC), command(GET_ATC)));

        assertEquals(0x6F, response(next())[0]);
        // GET DATA before any application is selected: a status word alone
        assertEquals(2, response(next()).length);
        assertEquals(2, response(next()).length);
    }

    @Test
    public void aFailingHandlerOfTheProtocolServiceIsReportedToItsMachine() {
        ServiceDirectory directory = new ServiceDirectory();
        Dispatcher dispatcher = new Dispatcher();
        new ContactlessKernel(dispatcher, directory, ExecutionMode.SYNC);
        dispatcher.start();
        Message noCommand = ((ProtocolStrategy) ServiceBase.lookup(directory.protocolServiceKey()))
                .createRequest(directory.apiServiceKey(), null);

        // the error report reaches the machine's reportError, which stops at its hidden decoder
        assertEquals("hidden member: not decoded",
                assertThrows(UnsupportedOperationException.class, () -> dispatcher.submit(noCommand)).getMessage());
    }

    @Test
    public void stopIsAnsweredByTheKernel() throws Exception {
        mediator.stop();

        Message answer = next();
        assertEquals(ContactlessKernel.STOP, answer.getType());
        assertEquals(mediator.getServiceAddress(), answer.getTarget());
    }

    /** A reader that takes each C-APDU and gives nothing back. */
    private static CardReader silentReader() {
        return new CardReader() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public TimedData read(final byte[] command) {
                return null;
            }

            @Override
            public byte[] getData() {
                return null;
            }
        };
    }

    private static Message dolDataRequest(final CommandMediator mediator, final byte[] data) {
        Address controller = mediator.dolData.getState();
        return ((RequestBuilder) ServiceBase.lookup(controller)).buildRequest(controller, new ByteData(data));
    }

    @Test
    public void aCommandAnsweredWithoutDataIsFollowedByAReadOfWhatIsPending() throws Exception {
        CommandMediator silent = new CommandMediator(new Dispatcher(), new ServiceDirectory(), silentReader(),
                ReaderFactory.create(), results::add);
        silent.sendCommand(command(SELECT_PPSE));

        Message answer = next();
        assertEquals(ReaderService.EXECUTE, answer.getType());
        assertFalse(((ResponsePayload) answer.getPayload()).received);
        Message read = next();
        assertEquals(ReaderService.READ, read.getType());
        assertEquals(silent.getServiceAddress(), read.getTarget());
        assertFalse(((ResponsePayload) read.getPayload()).received);
    }

    @Test
    public void getDolDataAnswersTheDolWithTheTransactionsDataAtItsLengths() throws Exception {
        // the billing kernel's start holds the transaction's data
        CommandRegistry data = new CommandRegistry();
        data.add(new CommandNode(0x9F02, new ByteData(HEX.parseHex("000000001000"))));
        data.add(new CommandNode(0x5F2A, new ByteData(HEX.parseHex("0978"))));
        Message start = ((KernelMessageFactory) ServiceBase.lookup(directory.billingServiceKey()))
                .createStartRequest(mediator.getServiceAddress(), data);
        mediator.getDispatcher().call(start);

        // 9F02 at its length, 9F66 (not held) as zeros, 5F2A cut to one byte
        mediator.getDispatcher().submit(dolDataRequest(mediator, HEX.parseHex("9F02069F6604" + "5F2A01")));
        Message answer = next();
        assertEquals(mediator.dolData.getState(), answer.getTarget());
        assertArrayEquals(HEX.parseHex("000000001000" + "00000000" + "09"),
                ((BufferPayload) answer.getPayload()).buffer.getBytes());
    }
}
