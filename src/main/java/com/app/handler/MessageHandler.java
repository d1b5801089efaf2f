package com.app.handler;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.messaging.Message;

/**
 * Handles one message type in a state of a {@link ProtocolMachine}.
 */
public interface MessageHandler {

    void handle(Message message, ReaderSession session, ProtocolMachine machine);
}
