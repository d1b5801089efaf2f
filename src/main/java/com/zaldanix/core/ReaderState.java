package com.zaldanix.core;

import com.app.statemachine.State;
import com.s.addressing.Address;
import com.zaldanix.state.TerminalBase;
import com.zaldanix.terminal.ReaderContext;

import java.util.List;

/**
 * A state of a reader's task: its terminal, the session it hands on to, the states it may move to
 * and the task whose registry holds its handlers.
 */
public abstract class ReaderState extends State {

    protected final ReaderContext context;
    protected final TerminalBase nextState;
    protected final List<Address> availableActions;
    protected final ReaderTask task;

    protected ReaderState(final ReaderContext context, final Address id, final TerminalBase nextState,
                          final List<Address> availableActions, final ReaderTask task) {
        super(id);
        this.context = context;
        this.nextState = nextState;
        this.availableActions = availableActions;
        this.task = task;
    }

    public final Address getId() {
        return state;
    }
}
