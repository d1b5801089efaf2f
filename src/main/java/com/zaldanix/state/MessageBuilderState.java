package com.zaldanix.state;

import com.s.addressing.Address;
import com.zaldanix.core.ReaderState;
import com.zaldanix.core.ReaderTask;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.message.ProcessMessageBuilder;
import com.zaldanix.terminal.ReaderContext;
import com.zalratec.handler.NoOpHandler;

import java.util.List;

public abstract class MessageBuilderState extends ReaderState{

    public MessageBuilderState(
        final ReaderContext context,
        final Address stateIndex,
        final TerminalBase nextState,
        final List<Address> availableActions,
        final ReaderTask task)
    {
        super(context, stateIndex, nextState, availableActions, task);

        // Registers a MessageHandler under this state's id before the builder is created and
        // cached.
        this.task.getRegistry().register(getId(), new NoOpHandler());
        final ProcessMessageBuilder processMessageBuilder = createBuilder();
        // The builder goes into the shared static cache under its own index, replacing any builder
        // already stored for that index.
        ApduResponse.responseCache.put(processMessageBuilder.getBuild(), processMessageBuilder);
    }

    /**
     * Looks up the builder cached for an index. A missing entry throws SecurityException instead
     * of returning null.
     */
    protected static ProcessMessageBuilder findBuilder(final Address stateIndex) {
        ProcessMessageBuilder processMessageBuilder;
        if (ApduResponse.responseCache.containsKey(stateIndex)){
            processMessageBuilder= ApduResponse.responseCache.get(stateIndex);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
        return processMessageBuilder;
    }

    protected abstract ProcessMessageBuilder createBuilder();
}
