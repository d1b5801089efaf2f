package com.s.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The terminal's events of one transaction: each event reaches every listener subscribed so far.
 */
public final class TerminalEvents {
    private final List<TerminalListener> listeners = new ArrayList<>();

    public void subscribe(TerminalListener listener) {
        listeners.add(listener);
    }

    public void publish() {
        for (TerminalListener listener : new ArrayList<>(listeners)) listener.onEvent();
    }
}
