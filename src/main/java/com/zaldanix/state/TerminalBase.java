package com.zaldanix.state;

import com.app.session.ReaderSession;
import com.jalraro.elements.ElementGetters;

/**
 * Representa o estado base de uma sessão de leitura.
 */
public abstract class TerminalBase implements ReaderSession {
    /**
     * Next state kept exactly as passed in; the constructor does not check it, so it may be null.
     */
    public ElementGetters nextState;

    public TerminalBase(final ElementGetters nextState)
    {
        this.nextState = nextState;
    }
}
