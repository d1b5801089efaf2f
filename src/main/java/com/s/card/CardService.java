/*
 * Registers a service for the card monitor at the directory's card address, with no model or
 * callbacks; it keeps the monitor and uses the base class's state machine, which has no handlers,
 * and its participant.
 */
package com.s.card;

import com.s.core.ServiceBase;
import com.s.device.CardMonitor;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;

/**
 * Service of the card monitor.
 */
public final class CardService extends ServiceBase {

    private final CardMonitor monitor;

    public CardService(final Dispatcher dispatcher, final ServiceDirectory directory, final CardMonitor monitor, final ExecutionMode mode) {
        super(dispatcher, directory.cardServiceKey(), null, null, mode);
        this.monitor = monitor;
    }
}
