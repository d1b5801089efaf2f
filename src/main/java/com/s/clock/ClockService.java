/*
 * Registers a service for the clock at the directory's clock address, with no model or callbacks;
 * it keeps the clock and uses the base class's state machine, which has no handlers, and its
 * participant.
 */
package com.s.clock;

import com.s.core.ServiceBase;
import com.s.device.Clock;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;

/**
 * Service of the clock.
 */
public final class ClockService extends ServiceBase {

    private final Clock clock;

    public ClockService(final Dispatcher dispatcher, final ServiceDirectory directory, final Clock clock, final ExecutionMode mode) {
        super(dispatcher, directory.clockServiceKey(), null, null, mode);
        this.clock = clock;
    }
}
