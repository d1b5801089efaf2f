package com.s.es;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.ez.ReaderFactory;
import com.s.fb.CryptoProvider;
import com.s.fb.Decryptor;
import com.s.impl.CommandMediator;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.cryptoapi.AccessoryCipher;
import com.zaldanix.cryptoapi.CommandCipher;
import com.zaldanix.cryptosession.SessionCrypto;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.payload.CipherPayload;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardReader;

/**
 * A secure-messaging request sent through the mediator's dispatcher reaches its stage in the
 * mediator's secure-messaging service, whose result is answered to the sender, or whose failure
 * goes to the service's machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureMessagingHandlersTest {

    private final Dispatcher dispatcher = new Dispatcher();
    private final ServiceDirectory directory = new ServiceDirectory();
    private final BlockingQueue<Message> results = new LinkedBlockingQueue<>();

    /** Unwraps by reversing the data. */
    private final Decryptor decryptor = new Decryptor() {
        @Override
        public byte[] unwrap(final int keyId, final byte[] iv, final byte[] data) {
            byte[] plain = data.clone();
            for (int i = 0; i < plain.length / 2; i++) {
                byte b = plain[i];
                plain[i] = plain[plain.length - 1 - i];
                plain[plain.length - 1 - i] = b;
            }
            return plain;
        }

        @Override
        public byte[] decrypt(final int keyId, final byte[] iv, final byte[] data) {
            throw new UnsupportedOperationException();
        }

        @Override
        public byte[] decryptSessionKey(final int keyId, final byte[] iv, final byte[] data) {
            throw new UnsupportedOperationException();
        }

        @Override
        public byte[] decrypt(final byte[] item, final int counter, final int length) {
            throw new UnsupportedOperationException();
        }

        @Override
        public byte[] decryptCbc(final byte[] item, final int counter, final int length) {
            throw new UnsupportedOperationException();
        }

        @Override
        public byte[] decryptEcb(final byte[] item, final int counter, final int length) {
            throw new UnsupportedOperationException();
        }
    };

    private final SessionCrypto crypto = new SessionCrypto() {
        @Override
        public AccessoryCipher getAccessoryCipher() {
            return null;
        }

        @Override
        public CommandCipher getCommandCipher() {
            return null;
        }

        @Override
        public CryptoProvider getCryptoProvider() {
            return null;
        }

        @Override
        public Decryptor getDecryptor() {
            return decryptor;
        }
    };

    private final CommandMediator mediator = new CommandMediator(dispatcher, directory,
            new StandInCardReader(new StandInCard()), null, crypto, ReaderFactory.create(), results::add);

    private Message request(final Object payload) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = SecureMessagingService.UNWRAP;
        builder.source = mediator.getServiceAddress();
        builder.target = directory.secureMessagingServiceKey();
        builder.payload = payload;
        return builder.build();
    }

    @Test
    public void unwrappedDataIsAnsweredToTheSender() throws InterruptedException {
        dispatcher.submit(request(new CipherPayload(7, new byte[8], new byte[]{1, 2, 3})));

        Message answer = results.poll(10, TimeUnit.SECONDS);
        assertEquals(SecureMessagingService.UNWRAP, answer.getType());
        assertEquals(directory.secureMessagingServiceKey(), answer.getSource());
        assertArrayEquals(new byte[]{3, 2, 1}, ((BufferPayload) answer.getPayload()).buffer.getBytes());
    }

    @Test
    public void aWrongPayloadGoesToTheFaultFlowWhichStopsAtTheHiddenDecoder() throws InterruptedException {
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class,
                () -> dispatcher.submit(request(new DefaultPayload())));

        assertTrue(stop.getMessage().startsWith("hidden member"));
        assertNull(results.poll(200, TimeUnit.MILLISECONDS));
    }
}
