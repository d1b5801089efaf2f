package com.s.processing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.app.session.ReaderSession;
import com.jalraro.command.CommandNode;
import com.jalraro.command.StatusFlags;
import com.jalraro.data.ByteData;
import com.jalraro.data.Bytes;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.crypto.Codec;
import com.s.dispatch.ExecutionMode;
import com.s.fa.CardScheme;
import com.s.runtime.KernelContext;
import com.s.session.Session;
import com.s.session.TransactionSession;
import com.s.tags.BrandTag;
import com.zaldanix.session.DataStore;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Card validation: the card's connect data and MAC, the keys the transformer gives for it, the
 * token decrypted into the card's data, then its brand, contactless values and issuer id checked
 * before the next handler gets the message.
 */
public class CardValidationHandlerTest {

    private static final byte[] CONNECT = Bytes.parse("A1A2A3A4A5A6A7A8").getBytes();
    private static final byte[] IIN = Bytes.parse("541333").getBytes();

    private final KernelContext context = new KernelContext(null, null, null, ExecutionMode.SYNC);
    private final TransactionSession session = new TransactionSession(new Session.Terminal(
            new Address(AddressIds.next(), "builder"), new Address(AddressIds.next(), "kernel")), null, null);
    private final List<ReaderSession> passed = new ArrayList<>();
    private final StatusFlags tvr = new StatusFlags(Bytes.ofLength(5));
    private CardValidationHandler handler;

    private static void put(DataStore store, int tag, String hex) {
        store.put(new CommandNode(tag, new ByteData(Bytes.parse(hex).getBytes())));
    }

    private static byte[] mac(byte[] data) throws Exception {
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(data, "HmacSHA256"));
        return hmac.doFinal(data);
    }

    /** The card's token: brand, PAN (the issuer id, as the test's transformer gives it) and DF8301-DF8305. */
    private void card(int brand, String aid, byte[] mac) throws Exception {
        byte[] plain = Bytes.parse("9F2701" + String.format("%02X", brand) + "5A03541333"
                + "DF830102" + aid + "DF830202BBBB" + "DF830302CCCC" + "DF830402DDDD" + "DF830502EEEE").getBytes();
        DataStore config = context.getStores().transactionData();
        byte[] key = new byte[plain.length];
        Arrays.fill(key, (byte) 0x5C);
        config.put(new CommandNode(0x9F4B, new ByteData(key)));
        DataStore cardData = context.getStores().cardData();
        put(cardData, 0x84, Bytes.wrap(CONNECT).toHexString());
        cardData.put(new CommandNode(0x8F, new ByteData(mac)));
        cardData.put(new CommandNode(0x9F4B, new ByteData(new Codec().decrypt(
                key, plain, IIN))));
        put(cardData, 0x42, Bytes.wrap(IIN).toHexString());
    }

    @Before
    public void setUp() {
        context.getStores().kernelData().put(tvr);
        put(context.getStores().kernelData(), 0x9F37, "01020304");
        DataStore config = context.getStores().transactionData();
        config.put(new BrandTag(0x9F27, CardScheme.MAESTRO));
        put(config, 0xDF8301, "AAAA");
        DataStore cardData = context.getStores().cardData();
        put(cardData, 0xDF8302, "BBBB");
        put(cardData, 0xDF8303, "CCCC");
        put(cardData, 0xDF8304, "DDDD");
        put(cardData, 0xDF8305, "EEEE");
        put(cardData, 0xDF812D, "000013");
        tvr.setRelayResistancePerformed();
        handler = new CardValidationHandler(context, session, new Codec(),
                (challenge, length) -> Arrays.copyOf(challenge, length),
                (message, readerSession, machine) -> passed.add(readerSession));
    }

    @Test
    public void validCardGoesOnToTheNextHandler() throws Exception {
        card(CardScheme.MAESTRO.ordinal(), "AAAA", mac(CONNECT));
        handler.handle(null, session, null);
        assertEquals(List.of(session), passed);
        assertArrayEquals(CONNECT, session.keys.getKeyMaterial());
        assertArrayEquals(IIN, session.payload.getIssuerIdBytes());
    }

    /** Each failure goes to fail(): the TVR is cleared; the CAM FAILED outcome needs an initialized flow (its tags: tag dictionary). */
    private void assertFails() {
        assertThrows(RuntimeException.class, () -> handler.handle(null, session, null));
        assertEquals(List.of(), passed);
        assertEquals("0000000000", tvr.getValue().toHexString());
    }

    @Test
    public void otherBrandFails() throws Exception {
        card(CardScheme.MASTERCARD.ordinal(), "AAAA", mac(CONNECT));
        assertFails();
    }

    @Test
    public void otherContactlessValuesFail() throws Exception {
        card(CardScheme.MAESTRO.ordinal(), "AAAB", mac(CONNECT));
        assertFails();
    }

    @Test
    public void wrongMacFails() throws Exception {
        byte[] mac = mac(CONNECT);
        mac[0] ^= 1;
        card(CardScheme.MAESTRO.ordinal(), "AAAA", mac);
        assertFails();
        assertTrue(session.failed);
    }
}
