package com.s.handlers;

import com.s.ez.CardReader;
import com.s.dispatch.Dispatcher;
import com.app.session.ReaderSession;
import com.s.reader.ReaderError;
import com.s.exceptions.ReaderException;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ApduPayload;
import com.s.payloads.ReaderErrorPayload;
import com.app.handler.MessageHandler;
import com.sdk.session.SessionFactory;
import com.s.session.TerminalSession;
import com.app.statemachine.ProtocolMachine;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Executes the APDU of a request on the reader and submits the response.
 */
public final class ExecuteCommandHandler implements MessageHandler {

    /**
     * Logger for failures while executing commands.
     */
    private static final Logger LOGGER = Logger.getLogger(ExecuteCommandHandler.class.getName());

    /**
     * Dispatcher the response is submitted to.
     */
    private Dispatcher connection;

    /**
     * SessionFactory.
     */
    private SessionFactory sessionFactory;

    /**
     * A constructor that sets the Dispatcher and a SessionFactory.
     *
     * @param connection {@link Dispatcher} the responses are submitted to.
     * @param sessionFactory {@link SessionFactory} instance.
     */
    public ExecuteCommandHandler(Dispatcher connection, SessionFactory sessionFactory) {
        this.connection = connection;
        this.sessionFactory = sessionFactory;
    }

    /**
     * Executes the command bytes of the request on the reader. Reader errors
     * are answered with an error payload.
     *
     * @param requestEvent The request message.
     * @param session The {@link ReaderSession} reference.
     * @param machine The {@link ProtocolMachine} of the request.
     */
    @Override
    public final void handle(
            final Message requestEvent,
            final ReaderSession session,
            final ProtocolMachine machine
    ) {
        TerminalSession terminalSession = (TerminalSession) session;
        CardReader terminal = terminalSession.terminal;
        ApduPayload payload = (ApduPayload) requestEvent.getPayload();
        byte[] command = payload.command.getBytes();
        Message out = null;
        try {
            // A null result from the reader is passed on as it is; createResponse wraps whatever
            // execute returns for the same request.
            out = SessionFactory.createResponse(requestEvent, terminal.read(command));
        } catch (final ReaderException e) {
            // A ReaderException carries structured error info, so it gets its own error payload
            // instead of the generic response used for other exceptions.
            ReaderError err = e.getError();

            // The reply keeps the request's type and goes back to its source.
            MessageBuilder cb = new MessageBuilder();
            cb.source = requestEvent.getTarget();
            cb.target = requestEvent.getSource();
            cb.type = requestEvent.getType();
            cb.payload = new ReaderErrorPayload(err);

            out = cb.build();
        } catch (final Exception e) {
            LOGGER.log(Level.WARNING, "Executing the command bytes on the reader failed", e);
            // Any other failure still produces a reply, with a null body, so a request always gets
            // exactly one submitted message and the caller is never left waiting.
            out = SessionFactory.createResponse(requestEvent, null);
        }
        // Reached on every path: success, reader error or other exception.
        connection.submit(out);
    }
}
