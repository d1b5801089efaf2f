package com.zaldanix.state;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.app.session.ReaderSession;
import com.app.statemachine.StateMachine;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.messaging.MessageBuilder;
import com.zaldanix.core.ReaderTask;
import com.zaldanix.display.DisplayMessageBuilder;
import com.zaldanix.message.ProcessMessageBuilder;
import com.zalratec.handler.NoOpHandler;
import com.zalratec.protocol.RequestController;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A message builder state puts a handler for its own messages in its task's registry and its
 * builder in the shared cache, where the builder is found by its index.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBuilderStateTest {

    @Test
    public void registersItsHandlerAndCachesItsBuilder() {
        Address id = new Address(AddressIds.next(), "BUILDER_STATE");
        Address kernel = new Address(AddressIds.next(), "KERNEL");
        RequestController registry = new RequestController(new Address(AddressIds.next(), "TASK"));
        ProcessMessageBuilder builder = new DisplayMessageBuilder(new Address(AddressIds.next(), "DISPLAY"));

        new MessageBuilderState(null, id, null, Collections.emptyList(), new ReaderTask(registry)) {
            @Override
            protected ProcessMessageBuilder createBuilder() {
                return builder;
            }
        };

        // With a terminal set, a message the state has no handler for would end in an error report.
        StateMachine machine = new StateMachine(new ReaderSession() {}, registry);
        machine.setTerminal(new NoOpHandler());
        MessageBuilder message = new MessageBuilder();
        message.type = id;
        message.source = kernel;
        message.target = id;
        machine.handle(message.build());

        assertSame(builder, MessageBuilderState.findBuilder(builder.getBuild()));
        assertThrows(SecurityException.class,
                () -> MessageBuilderState.findBuilder(new Address(AddressIds.next(), "NONE")));
    }
}
