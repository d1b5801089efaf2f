/*
 * Exercises the crypto handlers one at a time against an EngineConnection whose replies are
 * collected in a list, with requests built by CryptoRequestFactory and addressed to the module.
 * Every handler gets the shared CryptoContext, which reaches CA keys through the anonymous
 * CryptoProvider. That provider answers only for RID A0 00 00 00 03 with index 92, returning
 * whatever caKey the current test has set. lastResult reads the newest reply's payload, so each
 * assertion must come right after the handle call it checks.
 */
package com.zalratec.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.jalraro.elements.ElementGetters;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.fd.DataLengthCommand;
import com.s.fd.IntCommand;
import com.s.messaging.Message;
import com.zalratec.cryptohandlers.CaKeyPresentHandler;
import com.zalratec.cryptohandlers.DecryptHandler;
import com.zalratec.cryptohandlers.RandomNumberHandler;
import com.zalratec.cryptohandlers.Sha1Handler;
import com.zalratec.engine.EngineConnection;
import com.zalratec.listener.CryptoProvider;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The crypto module's requests and handlers. The module itself is not built: its initial state
 * name is a hidden string, whose decoder refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoModuleTest {

    /**
     * The one RID the provider recognises; both the key check and the decrypt request use it.
     */
    private static final byte[] RID = {(byte) 0xA0, 0, 0, 0, 0x03};
    private final Address module = new Address(AddressIds.next(), "CRYPTO");
    private final Address caller = new Address(AddressIds.next(), "KERNEL");
    private final List<Message> replies = new ArrayList<>();
    /**
     * Replies sent through this connection end up in replies, which the tests read in order.
     */
    private final EngineConnection connection = new EngineConnection(new Dispatcher(), replies::add);
    private final CryptoRequestFactory requests = new CryptoRequestFactory(new CryptoRequestIds(), module);
    /**
     * Null until caKeyCheckAndRecovery generates a pair, so before that every lookup returns null.
     */
    private RSAPublicKey caKey;

    private final CryptoProvider provider = new CryptoProvider() {
        public RSAPublicKey getCaPublicKey(byte[] rid, byte[] index) {
            // Only the first byte of the index is compared.
            return Arrays.equals(rid, RID) && index[0] == (byte) 0x92 ? caKey : null;
        }

        public boolean isCertificateRevoked(byte[] rid, byte[] index, byte[] serial) {
            // No certificate is treated as revoked.
            return false;
        }
    };

    private final ElementGetters elements = new ElementGetters() {
        public Address getPrimary() { return caller; }
        public Address getSecondary() { return caller; }
        public Address getDisplayElement() { return null; }
        public Address getCryptoElement() { return module; }
        public Address getCryptoPeer() { return caller; }
    };

    private final CryptoContext context = new CryptoContext(elements, new CryptoRequestIds(), null, provider);

    private Object lastResult() {
        // Throws IndexOutOfBoundsException if no reply has arrived yet.
        return replies.get(replies.size() - 1).getPayload();
    }

    @Test
    public void moduleStopsAtItsHiddenInitialStateName() {
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class,
                () -> new CryptoModule(connection, elements, provider, ExecutionMode.SYNC));
        // Because the constructor stops with this exact message, the other tests call the handlers
        // directly.
        assertEquals("hidden member: not decoded", stop.getMessage());
    }

    @Test
    public void randomAndDigestTakeTheRequestedLengthAndOffset() throws Exception {
        new RandomNumberHandler(connection).handle(requests.createRandomRequest(caller, 8), context, null);
        // Random bytes can only be checked by their count.
        assertEquals(8, ((DataLengthCommand) lastResult()).data.length);

        byte[] data = {1, 2, 3, 4, 5, 6};
        // Offset 2 and length 3 select bytes 3, 4 and 5, the span the expected digest is taken
        // over.
        new Sha1Handler(connection).handle(requests.createSha1Request(caller, data, 2, 3), context, null);
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(new byte[] {3, 4, 5}),
                ((DataLengthCommand) lastResult()).data);
        // The second reply, the digest, carries caller as its source.
        assertEquals(caller, replies.get(1).getSource());
    }

    @Test
    public void caKeyCheckAndRecovery() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives a 128-byte modulus, which matches the 128-byte blocks below.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        caKey = (RSAPublicKey) pair.getPublic();
        byte[] index = {(byte) 0x92};

        new CaKeyPresentHandler(connection).handle(requests.createCaKeyCheckRequest(caller, RID, index), context, null);
        // 1 means a key is present for index 92; index 01 gets 0.
        assertEquals(1, ((IntCommand) lastResult()).value);
        new CaKeyPresentHandler(connection).handle(requests.createCaKeyCheckRequest(caller, RID, new byte[] {0x01}), context, null);
        assertEquals(0, ((IntCommand) lastResult()).value);

        byte[] plain = new byte[128];
        // Only the 6A header and BC trailer are set; the rest stay zero.
        plain[0] = 0x6A;
        plain[127] = (byte) 0xBC;
        RSAPrivateKey signer = (RSAPrivateKey) pair.getPrivate();
        // Raw RSA with no padding: plain raised to the private exponent mod n, so the public-key
        // operation must give plain back.
        byte[] raw = new BigInteger(1, plain).modPow(signer.getPrivateExponent(), signer.getModulus()).toByteArray();
        byte[] signed = new byte[128];
        // toByteArray can give 129 bytes (sign byte) or fewer than 128 (leading zeros); the last n
        // bytes, right-aligned, always fill exactly 128.
        int n = Math.min(raw.length, 128);
        System.arraycopy(raw, raw.length - n, signed, 128 - n, n);
        new DecryptHandler(connection).handle(requests.createDecryptRequest(caller, signed, RID, index), context, null);
        // The full block comes back, leading zeros included.
        assertArrayEquals(plain, ((DataLengthCommand) lastResult()).data);
    }
}
