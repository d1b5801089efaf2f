/*
 * Keeps the allowed moves as lists of target addresses keyed by source address. It also keeps
 * message handlers keyed by message type, which StateMachine copies into its current state.
 * StateMachine checks every move with hasTransition, and addTransition appends targets without
 * removing duplicates.
 */
package com.app.statemachine;

import com.app.handler.MessageHandler;
import com.s.addressing.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.val;

public final class TransitionTable {

    private com.s.logging.SdkLogger logger = com.app.logging.LoggerFactory.getLogger(this);
    private Map<Address, List<Address>> transitions;
    /**
     * Package-private so that StateMachine can read it directly when handing handlers to a state.
     */
    final Map<Address, MessageHandler> handlers = new HashMap<>();

    public TransitionTable() {
        this.transitions = new HashMap<>();
    }

    /** A table holding the base's transitions and handlers, to which more can be added. */
    public TransitionTable(final TransitionTable base) {
        this();
        // Each target list is copied, so transitions added to the new table leave the base
        // unchanged. The handler map is new, but the handler objects are shared.
        base.transitions.forEach((from, to) -> transitions.put(from, new ArrayList<>(to)));
        handlers.putAll(base.handlers);
    }

    /** The handler of the messages of the given type, which the machine's initial state takes. */
    public void add(final Address type, final MessageHandler handler) {
        handlers.put(type, handler);
    }

    public void addTransition(final Address from, final Address to) {
        final String fromName = from.name;
        final String toName = to.name;
        // Appends to the existing list, so the same target can appear twice. hasTransition gives
        // the same answer either way.
        if (transitions.containsKey(from)) {
            transitions.get(from).add(to);
        } else {
            val transition = new ArrayList<Address>();
            transition.add(to);
            transitions.put(from, transition);
        }
    }

    public boolean hasTransition(final Address from, final Address to) {
        // A source with no entries permits no moves and returns false instead of failing.
        if (!transitions.containsKey(from)) {
            final String fromName = from.name;
            return false;
        }
        return transitions.get(from).contains(to);
    }


}
