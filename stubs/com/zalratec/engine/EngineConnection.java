// Stand-in for the payment engine's connection (outside code, not shipped): the modules register on
// its dispatcher, and their replies are handed to whatever the engine side set as receiver.
package com.zalratec.engine;

import com.s.dispatch.Dispatcher;
import com.s.messaging.Message;

import java.util.function.Consumer;

public class EngineConnection {

    private final Dispatcher dispatcher;
    private final Consumer<Message> receiver;

    public EngineConnection(final Dispatcher dispatcher, final Consumer<Message> receiver) {
        this.dispatcher = dispatcher;
        this.receiver = receiver;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void send(final Message reply) {
        receiver.accept(reply);
    }
}
