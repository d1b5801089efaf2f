package com.s.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.s.errors.InitializationException;
import com.s.errors.ProcessingException;
import com.s.ez.CardReader;
import com.s.ez.CommandFactory;
import com.s.ez.Processor;
import com.s.ez.Profile;
import com.s.ez.ReaderFactory;
import com.s.ez.Request;
import com.s.ez.Session;
import com.s.ez.TimedData;
import com.s.fa.CardScheme;
import com.s.fa.TransactionType;
import com.s.fa.VerificationType;
import com.s.fa.CardError;

import java.util.Currency;
import java.util.List;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardReader;

/** The facade builds a host whose processor sends requests through the mediator. */
@RunWith(RobolectricTestRunner.class)
public class TransactionBuilderTest {

    private static final HexFormat HEX = HexFormat.of();
    private static final byte[] SELECT_PPSE = HEX.parseHex("00a404000e325041592e5359532e444446303100");
    private static final byte[] GPO = HEX.parseHex("80a8000002830000");

    private final List<byte[]> sent = new CopyOnWriteArrayList<>();
    private final BlockingQueue<CardError> errors = new LinkedBlockingQueue<>();
    private boolean ready = true;
    private RuntimeException readerError;

    private final CardReader reader = new StandInCardReader(new StandInCard()) {
        @Override
        public boolean isReady() {
            if (readerError != null) {
                throw readerError;
            }
            return ready;
        }

        @Override
        public TimedData read(final byte[] command) {
            sent.add(command);
            return super.read(command);
        }
    };

    private final Session session = new Session() {
        @Override
        public void onError(final CardError cardError) {
            errors.add(cardError);
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void setProfile(final Profile profile) {
        }
    };

    private Processor processor() throws InitializationException {
        // a preset command's type is the kernel's data, not sent to the card
        CommandFactory select = CommandFactory.create().withTag(0xFF00000E, SELECT_PPSE)
                .withType(TransactionType.PURCHASE).build();
        CommandFactory gpo = CommandFactory.create().withTag(0xFF00000E, GPO).build();
        return new DefaultTransactionBuilder().withReader(reader).withSession(session)
                .withSource(ReaderFactory.create().setValue(Currency.getInstance("EUR"))
                        .setKey(HEX.parseHex("0250")).getFactory())
                .withCommands(List.of(select, gpo))
                .build().getProcessor();
    }

    @Test
    public void aPurchaseStartsTheKernelWithItsDataAndTheCardSeesOnlyTheCommands() throws Exception {
        Processor processor = processor();
        processor.process(Request.builder().withType(TransactionType.PURCHASE)
                .withTagged(0x9F02, HEX.parseHex("000000001000")).build());

        // GPO with no application selected: refused, and the session hears of it
        assertEquals(CardError.FAILED_STATUS_WORD, errors.poll(10, TimeUnit.SECONDS));
        assertEquals(2, sent.size());
        assertArrayEquals(SELECT_PPSE, sent.get(0));
        assertArrayEquals(GPO, sent.get(1));
    }

    @Test
    public void startChecksTheReaderThenStartsTheEngineSessionUpToTheCryptoModulesHiddenName() throws Exception {
        // The session is started, and hears that the engine stopped at the crypto module
        processor().start();
        assertEquals(CardError.PROCESSING_ERROR, errors.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void noReaderOrAnUnsupportedCvmProfileNoHost() {
        assertThrows(InitializationException.class, () -> new DefaultTransactionBuilder().build());
        // a command's brand, type and CVM: Maestro purchases take no signature; a supported profile
        // goes on to its transaction limits, whose value is hidden
        assertThrows(IllegalArgumentException.class, () -> host(CardScheme.MAESTRO, VerificationType.SIGNATURE));
        assertEquals("hidden member: not decoded", assertThrows(UnsupportedOperationException.class,
                () -> host(CardScheme.MAESTRO, VerificationType.ONLINE_PIN)).getMessage());
    }

    private void host(final CardScheme scheme, final VerificationType cvm) throws InitializationException {
        new DefaultTransactionBuilder().withReader(reader).withCommands(List.of(CommandFactory.create()
                .withScheme(scheme).withType(TransactionType.PURCHASE).withVerification(cvm).build())).build();
    }

    @Test
    public void readerNotReadyOrFailingRefusesToStart() throws Exception {
        Processor processor = processor();
        ready = false;
        assertEquals("Reader is not ready", assertThrows(ProcessingException.class, processor::start).getMessage());

        // the reader service's check fails: reported to its machine, which stops at its hidden decoder
        readerError = new IllegalStateException("field lost");
        assertEquals("hidden member: not decoded",
                assertThrows(ProcessingException.class, processor::start).getMessage());
    }
}
