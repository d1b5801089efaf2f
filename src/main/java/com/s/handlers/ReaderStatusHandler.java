package com.s.handlers;

import com.s.ez.CardReader;
import com.s.dispatch.Dispatcher;
import com.app.session.ReaderSession;
import com.app.logging.LoggerFactory;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.app.handler.MessageHandler;
import com.sdk.session.SessionFactory;
import com.s.session.TerminalSession;
import com.app.statemachine.ProtocolMachine;
import com.s.logging.SdkLogger;

/**
 * Checks the reader and answers the request with an empty payload.
 */
public final class ReaderStatusHandler implements MessageHandler {

    public static int launchCount;
    public static int callCount;

    /**
     * Returns the maximum heap size, read again only once every 7359188 calls.
     */
    public static int maxMemory() {
        // The counter is a static int that neither wraps safely nor synchronizes; concurrent
        // callers may race, and after reaching Integer.MAX_VALUE it turns negative, but the % test
        // still gives 0 on multiples.
        int calls = callCount;
        int remainder = calls % 7359188;
        callCount = calls + 1;
        // Only calls whose count is a multiple of 7359188 (the 1st, the 7359189th, and so on)
        // query the runtime; all others return the cached value.
        if (remainder != 0) {
            return launchCount;
        }
        // maxMemory returns a long, and the cast keeps only the low 32 bits, so heaps of 2 GiB or
        // more give a truncated or negative value.
        return launchCount = (int) Runtime.getRuntime().maxMemory();
    }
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
     * Creates an instance using the specified parameters.
     *
     * @param connection {@link Dispatcher} the responses are submitted to.
     * @param sessionFactory {@link SessionFactory} instance.
     */
    public ReaderStatusHandler(Dispatcher connection, SessionFactory sessionFactory) {
        this.connection = connection;
        this.sessionFactory = sessionFactory;
    }

    /**
     * Checks the reader; on success replies with a {@link DefaultPayload},
     * otherwise reports the error.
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
        try {
            // The return value is ignored; only an exception counts as "not ready". A false result
            // still gets the success reply.
            terminal.isReady();
        } catch (final Exception e) {
            // On failure no reply is submitted; the protocol machine alone is told, and the early
            // return skips the submit below.
            machine.reportError(requestEvent, e);
            return;
        }

        //@formatter:off
        // build the response message
        MessageBuilder cb = new MessageBuilder();
        cb.source = requestEvent.getTarget();
        cb.target = requestEvent.getSource();
        cb.type = requestEvent.getType();
        // An empty payload is the entire success answer; the reply keeps the request's type and
        // goes back to its source.
        cb.payload = new DefaultPayload();

        Message out = cb.build();
        connection.submit(out);
        //@formatter:on
    }
}
