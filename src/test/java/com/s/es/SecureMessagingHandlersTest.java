/*
 * Tests UnwrapHandler by sending it a message whose CipherPayload carries a key id, an IV and
 * three data bytes. A service registered on the dispatcher collects whatever reaches the next
 * address. The crypto session's decryptor reverses the bytes for key 7 and throws for any other
 * key. With key 7 the handler is expected to forward one message to the request's target. With key
 * 8 it is expected to throw UnsupportedOperationException and forward nothing.
 */
package com.s.es;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.app.session.ReaderSession;
import com.app.statemachine.State;
import com.app.statemachine.StateMachine;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.fb.CryptoProvider;
import com.s.fb.Decryptor;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.cryptoapi.AccessoryCipher;
import com.zaldanix.cryptoapi.CommandCipher;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.cryptosession.SessionCrypto;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.payload.CipherPayload;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J24: a secure-messaging stage hands its result on through the dispatcher, or its failure to the machine. */
@RunWith(RobolectricTestRunner.class)
public class SecureMessagingHandlersTest {

    private final Dispatcher dispatcher = new Dispatcher();
    private final List<Message> received = new ArrayList<>();
    /**
     * An anonymous service is created while the fields initialise, and only its address is kept.
     * Its handle method records every message delivered to that address. The first test reads
     * received right after handle returns, so it relies on delivery having happened by then.
     */
    private final Address next = new ServiceBase(dispatcher, new Address(AddressIds.next(), "NEXT"), null, null,
            ExecutionMode.SYNC) {
        @Override
        public void handle(final Message message) {
            received.add(message);
        }
    }.getServiceAddress();
    /**
     * Serves as the message type, the message source and the address given to the state machine.
     */
    private final Address type = new Address(AddressIds.next(), "UNWRAP");
    private final StateMachine machine = new StateMachine(new ReaderSession() {}, type);

    /** Unwraps by reversing the data under key 7; fails for any other key. */
    private final Decryptor decryptor = new Decryptor() {
        @Override
        public byte[] unwrap(final int keyId, final byte[] iv, final byte[] data) throws GeneralSecurityException {
            // Every key other than 7 fails, which is how the second test reaches the failure path
            // with key 8.
            if (keyId != 7) {
                throw new GeneralSecurityException("no key " + keyId);
            }
            // The clone leaves the caller's array unchanged. Swapping from both ends for half the
            // length reverses it, so {1, 2, 3} becomes {3, 2, 1} with the middle byte left in
            // place.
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
            // This and the other methods below throw without a message, unlike the exception the
            // second test expects, whose message starts with "hidden member".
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

    /**
     * Only getDecryptor returns an object, and the other three getters return null.
     */
    private final CryptoSessionContext session = new CryptoSessionContext(new SessionCrypto() {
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
    });

    /**
     * Each call adds a State for type to the machine and starts the dispatcher before building the
     * message. The dispatcher therefore starts after the receiving service was registered in the
     * field initialisers.
     */
    private Message request(final int keyId) {
        machine.addConnection(new State(type));
        dispatcher.start();
        MessageBuilder builder = new MessageBuilder();
        builder.type = type;
        builder.source = type;
        builder.target = next;
        // The key id as given, an eight-byte all-zero IV, and the three bytes the decryptor
        // reverses.
        builder.payload = new CipherPayload(keyId, new byte[8], new byte[]{1, 2, 3});
        return builder.build();
    }

    @Test
    public void unwrappedDataGoesOnWithTheRequestsAddresses() {
        new UnwrapHandler(dispatcher).handle(request(7), session, machine);

        assertEquals(1, received.size());
        // Target and type are taken over from the request.
        assertEquals(next, received.get(0).getTarget());
        assertEquals(type, received.get(0).getType());
        // The key-7 unwrap reverses {1, 2, 3}.
        assertArrayEquals(new byte[]{3, 2, 1}, ((BufferPayload) received.get(0).getPayload()).buffer.getBytes());
    }

    @Test
    public void failureGoesToTheMachineWhoseReportStopsAtTheHiddenDecoder() {
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class,
                () -> new UnwrapHandler(dispatcher).handle(request(8), session, machine));

        // The test pins the message prefix, and received staying empty shows nothing was forwarded
        // before the throw.
        assertTrue(stop.getMessage().startsWith("hidden member"));
        assertTrue(received.isEmpty());
    }
}
