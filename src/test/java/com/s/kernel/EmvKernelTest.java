package com.s.kernel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.app.statemachine.State;
import com.app.statemachine.StateMachine;
import com.app.statemachine.TransitionTable;
import com.jalraro.elements.ElementGetters;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.ez.CardReader;
import com.s.ez.Profile;
import com.s.ez.TimedData;
import com.s.fa.CardError;
import com.s.ez.Session;
import com.s.messaging.MessageBuilder;
import com.s.session.TagDataProvider;
import com.s.state.EmvSettings;
import com.s.state.StateIds;
import com.s.tags.TagCache;
import com.s.tags.TagStore;
import com.s.transaction.ResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Kernel side: the EMV kernel's machine, its handlers over the tag cache, its tag data. */
@RunWith(RobolectricTestRunner.class)
public class EmvKernelTest {

    private final TagCache cache = new TagCache();
    private final TagDataProvider provider = () -> cache;
    private final ElementGetters elements = new ElementGetters() {
        public Address getPrimary() { return new Address(AddressIds.next(), "PRIMARY"); }
        public Address getSecondary() { return new Address(AddressIds.next(), "SECONDARY"); }
        public Address getDisplayElement() { return null; }
        public Address getCryptoElement() { return null; }
        public Address getCryptoPeer() { return null; }
    };
    private final CardReader reader = new CardReader() {
        public boolean isReady() { return true; }
        public TimedData read(byte[] apdu) { return null; }
        public byte[] getData() { return null; }
    };
    private final Session session = new Session() {
        public void onError(CardError cardError) { }
        public void start() { }
        public void stop() { }
        public void setProfile(Profile profile) { }
    };

    @Test
    public void constructionStopsAtTheHiddenDecoder() {
        Throwable thrown = assertThrows(Throwable.class,
                () -> new EmvKernel(provider, elements, session, reader, new com.s.session.KernelDelegate() {}));
        assertTrue(String.valueOf(thrown), thrown instanceof UnsupportedOperationException || thrown instanceof LinkageError);
    }

    /** The machine as createProtocolMachine wires it, less the decoded base table. */
    @Test
    public void resultMessageCommitsAndPublishesTheTags() {
        EmvSettings settings = new EmvSettings();
        KernelContext context = new KernelContext(elements, settings, null, session, reader);
        StateMachine machine = new StateMachine(context, new State(StateIds.initial()));
        TransitionTable table = new TransitionTable();
        table.add(settings.resultState, new ResultHandler(provider));
        machine.setTransitions(table);
        cache.getCardTags().getStore().put(0x5A, new byte[]{0x54, 0x13});

        assertEquals(null, cache.getPublished()[0].get(0x5A));
        MessageBuilder message = new MessageBuilder();
        message.type = settings.resultState;
        message.source = StateIds.initial();
        message.target = StateIds.initial();
        machine.handle(message.build());

        assertArrayEquals(new byte[]{0x54, 0x13}, cache.getPublished()[0].get(0x5A).getTag().getValue());
    }

    @Test
    public void tagDataTakesProcessingThenTerminalThenCardValues() {
        TagStore card = cache.getCardTags().getStore();
        TagStore terminal = cache.getTerminalTags().getStore();
        TagStore processing = cache.getProcessingTags().getStore();
        card.put(0x9F33, new byte[]{1});
        terminal.put(0x9F33, new byte[]{2});
        card.put(0x9F1A, new byte[]{3});
        processing.put(0x9F1A, new byte[]{4});
        card.put(0x5F24, new byte[]{0x27, 0x12, 0x31});
        KernelTagData data = new KernelTagData(provider);

        assertArrayEquals(new byte[]{2}, data.getTagValue(0x9F33));
        assertArrayEquals(new byte[]{4}, data.getTagValue(0x9F1A));
        assertArrayEquals(new byte[0], data.getTagValue(0x9F02));
        assertArrayEquals(new byte[]{0x27, 0x12, 0x31}, data.getExpiryDate());
    }
}
