package com.zaldanix.core;

import com.app.statemachine.State;
import com.s.addressing.Address;
import com.zaldanix.state.TerminalBase;
import com.zaldanix.terminal.ReaderContext;

import java.util.List;

/**
 * A state of a reader's task. It keeps the task, whose registry holds its handlers; nothing reads
 * the terminal, next session or actions it is given.
 */
public abstract class ReaderState extends State {

    protected final ReaderTask task;

    protected ReaderState(final ReaderContext context, final Address id, final TerminalBase nextState,
                          final List<Address> availableActions, final ReaderTask task) {
        super(id);
        this.task = task;
    }

    public final Address getId() {
        return state;
    }
}
