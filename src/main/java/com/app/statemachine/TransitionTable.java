package com.app.statemachine;

import com.s.addressing.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.val;

public final class TransitionTable {

    private com.s.logging.SdkLogger hub = com.app.logging.LoggerFactory.getLogger(this);
    private Map<Address, List<Address>> transitions;

    public TransitionTable() {
        this.transitions = new HashMap<>();
    }

    public void addTransition(final Address from, final Address to) {
        final String fromName = from.name;
        final String toName = to.name;
        if (transitions.containsKey(from)) {
            transitions.get(from).add(to);
        } else {
            val transition = new ArrayList<Address>();
            transition.add(to);
            transitions.put(from, transition);
        }
    }

    public boolean hasTransition(final Address from, final Address to) {
        if (!transitions.containsKey(from)) {
            final String fromName = from.name;
            return false;
        }
        return transitions.get(from).contains(to);
    }


}
