package com.s.api;

import com.s.device.BuilderClient;
import com.s.device.CardMonitor;
import com.s.device.Clock;
import com.s.ez.CardReader;
import com.s.ez.Session;

/**
 * Value object containing the components an API instance is built from.
 */
public final class ApiComponents {
    /**
     * The session.
     */
    public Session session;

    /**
     * The reader.
     */
    public CardReader reader;

    /**
     * The builder client.
     */
    public BuilderClient builderClient;

    /**
     * The card monitor.
     */
    public CardMonitor card;

    /**
     * The clock.
     */
    public final Clock clock;

    /**
     * @param session The session.
     * @param reader The reader.
     * @param builderClient The builder client.
     * @param card The card monitor.
     * @param clock The clock.
     */
    public ApiComponents(Session session, CardReader reader, BuilderClient builderClient, CardMonitor
            card, Clock
                           clock) {
        // Every field except the clock is public and mutable, so these assignments only set
        // initial values; callers may replace the session, reader, builder client or card monitor
        // later. The clock alone is fixed at construction.
        this.session = session;
        this.reader = reader;
        this.builderClient = builderClient;
        this.card = card;
        this.clock = clock;
    }
}
