package com.s.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jalraro.data.ByteData;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.exceptions.ReaderException;
import com.s.ez.CardReader;
import com.s.ez.TimedData;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ApduPayload;
import com.s.payloads.ReaderErrorPayload;
import com.s.reader.ReaderError;
import com.s.session.ReaderService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader service's handlers, as its state registers them, when the reader fails. */
@RunWith(RobolectricTestRunner.class)
public class ReaderHandlersTest {

    private final ReaderError error = new ReaderError("field lost");
    private final Dispatcher dispatcher = new Dispatcher();
    private final ServiceDirectory directory = new ServiceDirectory();
    private final List<Message> received = new ArrayList<>();
    private final Address caller = new ServiceBase(dispatcher, new Address(AddressIds.next(), "CALLER"), null,
            null, ExecutionMode.SYNC) {
        @Override
        public void handle(final Message message) {
            received.add(message);
        }
    }.getServiceAddress();

    /** A reader that is not ready and fails every exchange. */
    private final CardReader broken = new CardReader() {
        @Override
        public boolean isReady() {
            throw new IllegalStateException("not ready");
        }

        @Override
        public TimedData read(final byte[] command) throws ReaderException {
            throw new ReaderException("exchange failed", error);
        }

        @Override
        public byte[] getData() {
            throw new IllegalStateException("nothing to read");
        }
    };

    private void send(final CardReader reader, final Address type, final Object payload) {
        new ReaderService(dispatcher, directory, reader, ExecutionMode.SYNC);
        dispatcher.start();
        MessageBuilder builder = new MessageBuilder();
        builder.type = type;
        builder.source = caller;
        builder.target = directory.readerServiceKey();
        builder.payload = payload;
        dispatcher.submit(builder.build());
    }

    @Test
    public void readerErrorIsAnsweredWithItsError() {
        send(broken, ReaderService.EXECUTE, new ApduPayload(ByteData.fromHex("80CA9F3600")));

        assertEquals(1, received.size());
        assertEquals(ReaderService.EXECUTE, received.get(0).getType());
        assertSame(error, ((ReaderErrorPayload) received.get(0).getPayload()).error);
    }

    @Test
    public void readerNotReadyAndAFailedReadAreReportedAndGetNoAnswer() {
        // each report reaches the machine's reportError, which stops at its hidden decoder
        assertThrows(UnsupportedOperationException.class,
                () -> send(broken, ReaderService.STATUS, new DefaultPayload()));
        assertThrows(UnsupportedOperationException.class,
                () -> send(broken, ReaderService.READ, new DefaultPayload()));

        assertTrue(received.isEmpty());
    }
}
