package com.s.fm;

import static org.junit.Assert.assertThrows;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ResponsePayload;
import com.zaldanix.host.TerminalCallback;
import com.jalraro.data.Bytes;

import org.junit.Test;

/**
 * GENERATE AC's answer through the handlers as the kernel joins them: a 9000 answer is parsed into
 * the card's tags, which are made through the tag dictionary and stop there. The billing kernel
 * takes GENERATE AC's answer only after the relay exchange, which stops earlier (RelayStatesTest).
 */
public class GenerateAcTest {

    @Test
    public void cardAnswerIsParsedIntoTagsAndStopsAtTheTagDictionary() {
        // the billing kernel's context is the handlers' terminal, over its own stores
        TerminalCallback kernel = new com.s.runtime.KernelContext(new Dispatcher(), null, null, ExecutionMode.SYNC);
        OutcomeHandler outcome = new OutcomeHandler(kernel);
        GenerateAcResponseHandler handler = new GenerateAcResponseHandler(kernel, null, new ErrorHandler(kernel, outcome));
        CommandRegistry answer = new CommandRegistry();
        answer.add(new CommandNode(0xFF00000B, new ByteData(
                Bytes.parse("7714" + "9F270180" + "9F36020001" + "9F2608A1A2A3A4A5A6A7A8" + "9000").getBytes())));
        MessageBuilder builder = new MessageBuilder();
        builder.payload = new ResponsePayload(answer, true);

        assertThrows(LinkageError.class, () -> handler.handle(builder.build(), null, null));
    }
}
