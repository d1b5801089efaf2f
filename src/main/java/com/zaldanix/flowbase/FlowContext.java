package com.zaldanix.flowbase;

import com.app.session.ReaderSession;
import com.zaldanix.terminal.ReaderContext;

/**
 * Session of a flow controller's handlers: the terminal it runs in.
 */
public class FlowContext implements ReaderSession {

    public final ReaderContext terminal;

    public FlowContext(final ReaderContext terminal) {
        this.terminal = terminal;
    }
}
