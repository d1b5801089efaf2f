package com.s.handlers;

import com.jalraro.command.CommandRegistry;
import com.jalraro.command.PaymentFactory;
import com.s.ez.CardReader;
import com.s.dispatch.Dispatcher;
import com.app.session.ReaderSession;
import com.app.logging.LoggerFactory;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ResponsePayload;
import com.app.handler.MessageHandler;
import com.sdk.session.SessionFactory;
import com.s.session.TerminalSession;
import com.app.statemachine.ProtocolMachine;
import com.s.logging.SdkLogger;

/**
 * Reads the pending bytes from the reader and submits them as a response.
 */
public final class ReadResponseHandler implements MessageHandler {

    /**
     * Dispatcher the response is submitted to.
     */
    private Dispatcher connection;

    /**
     * SessionFactory.
     */
    private SessionFactory sessionFactory;

    /**
     * Helper created for this handler.
     */
    private SdkLogger logger = LoggerFactory.getLogger(this);


    /**
     * Instantiates the handler with a {@link Dispatcher} and a SessionFactory.
     *
     * @param connection {@link Dispatcher} the responses are submitted to.
     * @param sessionFactory {@link SessionFactory} instance.
     */
    public ReadResponseHandler(Dispatcher connection, SessionFactory sessionFactory) {
        this.connection = connection;
        this.sessionFactory = sessionFactory;
    }

    /**
     * Reads from the reader and sends the response back through the Dispatcher.
     *
     * @param requestEvent The request message.
     * @param session The {@link ReaderSession} reference.
     * @param machine The {@link ProtocolMachine} notified on errors.
     */
    @Override
    public final void handle(
            final Message requestEvent,
            final ReaderSession session,
            final ProtocolMachine machine
    ) {
        CardReader terminal = ((TerminalSession) session).terminal;

        byte[] bytes = null;
        try {
             // Unlike the command handler, a failed read sends no reply message; the error goes
             // only to the protocol machine, and the early return skips the submit below.
             bytes = terminal.getData();
        } catch (final Exception e) {
            machine.reportError(requestEvent, e);
            return;
        }
        // A null read means nothing is pending; that case is still answered, with a payload
        // flagged false, so the requester can tell "no data" apart from an error.
        ResponsePayload result = new ResponsePayload(false);
        if (bytes != null) {
            CommandRegistry command = new CommandRegistry();
            // The raw bytes are wrapped as a single entry under the fixed tag -16777205; receivers
            // that look the response up by that tag depend on it staying the same.
            command.add(PaymentFactory.create(-16777205, bytes));
            result = new ResponsePayload(command, true);
        }

        //@formatter:off
        // build the response message
        MessageBuilder cb = new MessageBuilder();
        // The reply keeps the request's type and goes back to its source, as in the other handlers.
        cb.source = requestEvent.getTarget();
        cb.target = requestEvent.getSource();
        cb.type = requestEvent.getType();
        cb.payload = result;

        Message out = cb.build();
        connection.submit(out);
        //@formatter:on
    }
}
