package com.zalratec.protocol;

import com.app.handler.MessageHandler;
import com.app.statemachine.State;
import com.s.addressing.Address;

/**
 * A state with a handler per request id: the one state of an engine module, or a process handler.
 */
public class RequestController extends State {

    public RequestController(final Address state) {
        super(state);
    }

    public RequestController register(final Address requestId, final MessageHandler handler) {
        addHandler(requestId, handler);
        return this;
    }
}
