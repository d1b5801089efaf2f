/*
 * Builds a card kernel on top of KernelBase and supplies the two objects it asks for, a command
 * builder and a protocol state machine. The constructor creates a KernelContext holding new
 * EmvSettings and StringDecoder objects plus the given session and reader, and passes the root
 * element and the primary, secondary and tertiary getters to the base. createCommandBuilder and
 * createProtocolMachine both cast context to KernelContext, so they work only while that context
 * is the one built here. The machine starts in the initial state and runs a transition table read
 * from the decoder, with handlers added for four settings states.
 */
package com.s.kernel;

import com.s.ez.CardReader;
import com.s.ez.Session;
import com.s.impl.DefaultCommandBuilder;
import com.s.mediator.StringDecoder;
import com.s.ez.CommandBuilder;
import com.s.core.KernelBase;
import com.zalratec.handler.NoOpHandler;
import com.app.statemachine.StateMachine;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.TransitionTable;
import com.s.session.KernelDelegate;
import com.s.session.TagDataProvider;
import com.jalraro.elements.ElementGetters;
import com.s.state.EmvSettings;
import com.app.statemachine.State;
import com.s.state.StateIds;
import com.s.transaction.CompletionHandler;
import com.s.transaction.OutcomeErrorHandler;
import com.s.transaction.ResultHandler;

import java.util.Arrays;

public final class EmvKernel extends KernelBase {

    public EmvKernel(TagDataProvider tagDataProvider, ElementGetters elementGetters, Session session, CardReader reader, KernelDelegate delegate) {

        // Each kernel gets its own new settings and decoder objects, so nothing in them is shared
        // between kernel instances; the getter list keeps the order primary, secondary, tertiary.
        super(tagDataProvider, elementGetters.getRoot(), new KernelContext(elementGetters,
                        new EmvSettings(), new StringDecoder(), session, reader),
                Arrays.asList(elementGetters.getPrimary(), elementGetters.getSecondary(), elementGetters.getTertiary()), delegate);
    }

    @Override
    public final CommandBuilder createCommandBuilder() {

        // The builder takes the settings from the context and the kernel's tag data; the cast
        // throws ClassCastException if context is not a KernelContext.
        return new DefaultCommandBuilder(((KernelContext) context).settings,
                                                       getTagData());
    }

    @Override
    public final ProtocolMachine createProtocolMachine() {

        KernelContext kernelContext = (KernelContext) context;

        ProtocolMachine protocolMachine = new StateMachine(context,
                                                                                         new State(
                                                                                          StateIds.initial()));

        // The table starts from whatever the decoder's decode() returns, and the entries below are
        // added on top of it.
        TransitionTable transitions = new TransitionTable(
                kernelContext.decoder.decode()
        );
        // The error, result and completion states each get a handler built on the same
        // dataProvider, while the final state is paired with a NoOpHandler.
        transitions.add(kernelContext.settings.errorState,
                                             new OutcomeErrorHandler(dataProvider));
        transitions.add(kernelContext.settings.resultState,
                                             new ResultHandler(dataProvider));
        transitions.add(kernelContext.settings.completionState,
                                             new CompletionHandler(dataProvider));
        transitions.add(kernelContext.settings.finalState,
                                             new NoOpHandler());
        // The table is attached only after all four entries are added, so the returned machine
        // already carries the full set.
        protocolMachine.setTransitions(transitions);
        return protocolMachine;
    }


}
