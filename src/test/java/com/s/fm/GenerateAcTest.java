package com.s.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.app.session.ReaderSession;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.outcome.CommandStore;
import com.s.payloads.ResponsePayload;
import com.zaldanix.context.KernelContext;
import com.zaldanix.host.TerminalCallback;
import com.jalraro.data.Bytes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * GENERATE AC's answer through the handlers as the kernel joins them: a 9000 answer is parsed into
 * the card's tags, which are made through the tag dictionary and stop there; nothing is sent.
 */
public class GenerateAcTest {

    @Test
    public void cardAnswerIsParsedIntoTagsAndStopsAtTheTagDictionary() {
        KernelContext context = new KernelContext(new CommandStore(new CommandRegistry()),
                new CommandStore(new CommandRegistry()), new CommandStore(new CommandRegistry()));
        List<Message> sent = new ArrayList<>();
        TerminalCallback kernel = new TerminalCallback() {
            public ReaderSession getContext() { return context; }
            public void send(Message message) { sent.add(message); }
        };
        OutcomeHandler outcome = new OutcomeHandler(kernel);
        GenerateAcResponseHandler handler = new GenerateAcResponseHandler(kernel, null, new ErrorHandler(kernel, outcome));
        CommandRegistry answer = new CommandRegistry();
        answer.add(new CommandNode(0xFF00000B, new ByteData(
                Bytes.parse("7714" + "9F270180" + "9F36020001" + "9F2608A1A2A3A4A5A6A7A8" + "9000").getBytes())));
        MessageBuilder builder = new MessageBuilder();
        builder.payload = new ResponsePayload(answer, true);

        assertThrows(LinkageError.class, () -> handler.handle(builder.build(), null, null));
        assertEquals(0, sent.size());
    }
}
