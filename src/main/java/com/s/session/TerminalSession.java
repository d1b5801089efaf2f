package com.s.session;

import com.app.session.ReaderSession;
import com.s.ez.CardReader;

/**
 * Session of the reader service's handlers: the reader they talk to.
 */
public final class TerminalSession implements ReaderSession {

    public final CardReader terminal;

    public TerminalSession(final CardReader terminal) {
        this.terminal = terminal;
    }
}
