package com.s.operations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.app.apdu.ApduException;
import com.jalraro.command.CommandNode;
import com.jalraro.command.ReadyState;
import com.jalraro.data.ByteData;
import com.jalraro.data.Bytes;
import com.jalraro.elements.ElementGetters;
import com.s.addressing.Address;
import com.s.commands.CommandBuilder;
import com.s.exceptions.ReaderException;
import com.s.fd.DataLengthCommand;
import com.s.fd.IntCommand;
import com.s.fd.NodeCommand;
import com.s.kernel.KernelContext;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.model.ParseResult;
import com.s.reader.ReaderContext;
import com.s.responses.DataResponse;
import com.s.responses.ParseResponse;
import com.zaldanix.message.ApduResponse;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Remote reader operations: each builds its request with the kernel's registered builder and maps the answer. */
public class RemoteOperationsTest {

    private final Address kernel = new Address(9001, "KERNEL");
    private final List<Message> sent = new ArrayList<>();
    private final KernelContext terminal = new KernelContext(new ElementGetters() {
        public Address getPrimary() { return kernel; }
        public Address getSecondary() { return null; }
        public Address getDisplayElement() { return null; }
        public Address getCryptoElement() { return null; }
        public Address getCryptoPeer() { return null; }
    }, null, null, null, null);

    @After
    public void unregister() {
        ApduResponse.responseCache.remove(kernel);
    }

    /** A reader link whose far side answers each request with the payload the function gives. */
    private ReaderContext reader(Function<Message, Object> answer) {
        ApduResponse.responseCache.put(kernel, new CommandBuilder(kernel));
        return request -> {
            sent.add(request);
            MessageBuilder reply = new MessageBuilder();
            reply.type = request.getType();
            reply.source = request.getTarget();
            reply.target = request.getSource();
            reply.payload = answer.apply(request);
            return reply.build();
        };
    }

    @Test
    public void operationsOverTheReader() throws Exception {
        ParseResult parsed = new ParseResult();
        ReaderContext reader = reader(request -> {
            Address type = request.getType();
            if (type.equals(CommandBuilder.PAYLOAD)) {
                return new NodeCommand(new CommandNode(40759, Bytes.parse("0102030405")));
            } else if (type.equals(CommandBuilder.CHECK) || type.equals(CommandBuilder.VERIFY)) {
                return new NodeCommand(new ReadyState(40800, type.equals(CommandBuilder.VERIFY)));
            } else if (type.equals(CommandBuilder.PARSE)) {
                return new ParseResponse(parsed);
            }
            return new DataResponse(ByteData.fromHex("CAFE"));
        });

        assertArrayEquals(Bytes.parse("0102030405").getBytes(), new PayloadBuilder(terminal, kernel, reader).buildPayload());
        assertEquals(4, ((IntCommand) sent.get(0).getPayload()).value);
        assertSame(kernel, sent.get(0).getSource());

        assertArrayEquals(new byte[] {(byte) 0xCA, (byte) 0xFE}, new RemoteTransformer(terminal, kernel, reader).transform(new byte[8], 6));
        DataLengthCommand challenge = (DataLengthCommand) sent.get(1).getPayload();
        assertEquals(0, challenge.offset);
        assertEquals(6, challenge.length);

        RemoteDataOperations operations = new RemoteDataOperations(terminal, kernel, reader);
        assertEquals(false, operations.check(new byte[1], new byte[1], new byte[1]));
        assertEquals(true, operations.verify(new byte[1], new byte[1]));
        assertArrayEquals(new byte[] {(byte) 0xCA, (byte) 0xFE}, operations.process(new byte[1], new byte[1], new byte[1]));
        assertSame(parsed, operations.parse(new byte[1], new byte[1]));
    }

    @Test
    public void readerErrorsBecomeReaderExceptions() {
        ReaderContext failing = reader(request -> new ErrorPayload(new IllegalStateException("card removed")));
        try {
            new PayloadBuilder(terminal, kernel, failing).buildPayload();
            fail();
        } catch (ReaderException e) {
            assertTrue(e.getCause() instanceof ApduException);
        }

        ApduResponse.responseCache.put(kernel, new CommandBuilder(kernel));
        ReaderContext broken = request -> {
            throw new ReaderException("no reader", null);
        };
        try {
            new RemoteDataOperations(terminal, kernel, broken).verify(new byte[1], new byte[1]);
            fail();
        } catch (ReaderException e) {
            assertEquals("no reader", e.getCause().getMessage());
        }
    }

    @Test
    public void noBuilderForTheKernel() {
        ReaderContext reader = request -> {
            throw new AssertionError("nothing is sent");
        };
        try {
            new RemoteTransformer(terminal, kernel, reader).transform(new byte[8], 8);
            fail();
        } catch (ReaderException e) {
            assertTrue(e.getCause() instanceof SecurityException);
        }
    }

    @Test
    public void unrecognisedAnswers() throws Exception {
        RemoteDataOperations operations = new RemoteDataOperations(terminal, kernel, reader(request -> null));
        assertEquals("check defaults to ready", true, operations.check(new byte[1], new byte[1], new byte[1]));
        assertEquals("verify defaults to not verified", false, operations.verify(new byte[1], new byte[1]));
        assertArrayEquals(new byte[0], operations.process(new byte[1], new byte[1], new byte[1]));
        assertNull(operations.parse(new byte[1], new byte[1]));
        try {
            new RemoteDataOperations(terminal, kernel, reader(request -> new DataResponse(ByteData.fromHex("01")))).check(new byte[1], new byte[1], new byte[1]);
            fail();
        } catch (ReaderException e) {
            assertTrue("a data answer to check", e.getCause() instanceof ClassCastException);
        }
    }
}
