/*
 * Runs a message-driven state machine: states are registered by address, each message goes to the
 * current state's handler for its type, and a move is allowed only when the transition table lists
 * it. The first state added becomes current and receives the table's handlers. A caller can queue
 * a next state with setPendingState and move there with commit, which calls transitionTo to exit
 * the old state and enter the new one. Failures during handling go to reportError, which forwards
 * an error message to the terminal handler.
 */
package com.app.statemachine;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.app.exception.InvalidTransitionException;
import com.app.handler.MessageHandler;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.app.reflect.MethodCache;
import com.app.session.ReaderSession;
import com.app.strings.DecoderState;
import com.s.addressing.Address;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public final class StateMachine implements ProtocolMachine {

    /**
     * Combined with a fixed constant to form the mask that decode XORs onto each transformed
     * character.
     */
    private static long decodeKey = -4599576068162909394L;

    private com.s.logging.SdkLogger logger = com.app.logging.LoggerFactory.getLogger(this);
    private ReaderSession readerSession;
    private Address initialState;
    private TransitionTable transitions;
    /**
     * Registered states keyed by their address; transitionTo looks up its target here.
     */
    private Map<Address, State> connections;
    /**
     * Null until the first addConnection sets it. commit, transitionTo, handle and reportError
     * dereference it without a check, so a state must be added before any of them is called.
     */
    private State currentState;
    /**
     * Holds at most one queued state. Later requests are ignored until commit clears it.
     */
    private State pendingState;
    /**
     * Receives error messages. While it is null, handling failures are dropped.
     */
    private MessageHandler terminal;

    /**
     * Starts with no current state and an empty transition table; the first addConnection makes
     * its state current.
     */
    public StateMachine(final ReaderSession readerSession, final Address initial) {
        this.readerSession = readerSession;
        this.connections = new HashMap<>();
        this.initialState = initial;
        this.transitions = new TransitionTable();
    }

    /** A machine that starts in the given state. */
    public StateMachine(final ReaderSession readerSession, final State initial) {
        // The initial state becomes current here because no state is current yet.
        this(readerSession, initial.state);
        addConnection(initial);
    }

    @Override
    public ProtocolMachine setTransitions(final TransitionTable table) {
        this.transitions = table;
        // A machine with no state yet gives them to the first state added.
        if (this.currentState != null) {
            // Handlers from the new table are merged into the current state only, replacing any it
            // already has for the same message type. Other registered states keep just their own
            // handlers.
            table.handlers.forEach(currentState::addHandler);
        }
        return this;
    }

    @Override
    public ProtocolMachine setTerminal(final MessageHandler handler) {
        this.terminal = handler;
        return this;
    }

    @Override
    public ProtocolMachine setPendingState(final State state) {
        // The first queued state wins, and later calls are ignored until commit clears the slot.
        // The queued state is also registered so that transitionTo can find it by address.
        if (pendingState == null) {
            pendingState = state;
            this.addConnection(state);
        }
        return this;
    }

    @Override
    public ProtocolMachine commit() {
        // Committing to the address already current is skipped, so its exit and enter handlers do
        // not run. The slot is cleared after a skipped or successful move, but if transitionTo
        // throws, the pending state stays queued.
        if (pendingState != null && !this.currentState.state.equals(pendingState.state)) {
            this.transitionTo(pendingState.state);
        }
        pendingState = null;
        return this;
    }

    @Override
    public ProtocolMachine addTransition(final Address from, final Address to) {
        // Appends to the current table. If setTransitions later installs another table,
        // transitions added here are no longer consulted.
        transitions.addTransition(from, to);
        return this;
    }

    @Override
    public ProtocolMachine addBidirectionalTransition(final Address fromState, final Address toState) {
        // Stored as two one-way entries, so each direction can be checked independently.
        transitions.addTransition(fromState, toState);
        transitions.addTransition(toState, fromState);
        return this;
    }

    @Override
    public State getCurrentState() {
        return currentState;
    }

    /**
     * moves the state machine to the state defined by {@link Address} state.
     * Calls 'exit' method for previous state and calls 'enter' method for
     * the given state. If state dose not change, exits and enters the same state.
     * If there is no such transition, throws {@link SecurityException}
     *
     * @param state - state to move to.
     */
    @Override
    public void transitionTo(final Address state) {
        final State newState = connections.get(state);
        final String initialName = this.initialState.name;
        final Address current = this.currentState.state;
        final String currentName = current.name;
        // The move is checked from the current address, and an unlisted move throws
        // SecurityException before any exit handler runs.
        if (!transitions.hasTransition(current, state)) {
            throw new SecurityException("Security Incident : State transition is not allowed");
        }
        final String newName = newState.state.name;
        // Exit runs on the old state before currentState changes, and enter runs afterwards, so
        // enter handlers see the new state as current. A listed move to the same address exits and
        // re-enters that state.
        this.currentState.exit(readerSession, this);
        this.currentState = newState;
        this.currentState.enter(readerSession, this);
    }

    @Override
    public ProtocolMachine addConnection(final State state) {
        // Only the first state added becomes current and takes the table's handlers.
        if (this.currentState == null) {
            this.currentState = state;
            transitions.handlers.forEach(state::addHandler);
        }
        // Registering another state with an address already present replaces the earlier one in
        // the lookup but leaves currentState unchanged.
        this.connections.put(state.state, state);
        final String addedName = state.state.name;
        final String currentName = this.currentState.state.name;
        return this;
    }

    @Override
    public void handle(final Message message) {
        final String initialName = this.initialState.name;
        try {
            final State current = this.currentState;
            final ReaderSession session = readerSession;
            // A message type with no handler in the current state raises
            // InvalidTransitionException, which the catch below treats like any handler failure.
            if (!current.handlers.containsKey(message.getType())) {
                throw new InvalidTransitionException("Security Incident : Message is not expected in this state.");
            }
            current.handlers.get(message.getType()).handle(message, session, this);
        } catch (final Exception e) {
            if (terminal != null) {
                this.reportError(message, e);
            }
        }
    }

    @SneakyThrows
    @Override
    public void reportError(final Message message, final Exception exception) {
        final String stateName = this.currentState.state.name;
        final String tagName = message.getType().name;
        final String contextName = message.getSource().name;
        final String serviceName = message.getTarget().name;

        try {
            final Object[] decoded = new Object[1];
            // decode writes a method name into decoded[0], and the no-argument Throwable method of
            // that name is then invoked on the reported exception.
            decode(2938 - android.os.Process.getGidForName(""), "", decoded);
            Throwable.class.getMethod((String) decoded[0], (Class<?>[]) null).invoke(exception, (Object[]) null);
        } catch (final Throwable t) {
            final Throwable cause = t.getCause();
            if (cause != null) {
                throw cause;
            }
            throw t;
        }

        // The terminal gets a message with the original source, target and type, but with the
        // exception wrapped in an ErrorPayload.
        if (this.terminal != null) {
            final MessageBuilder builder = new MessageBuilder();
            builder.source = message.getSource();
            builder.target = message.getTarget();
            builder.payload = new ErrorPayload(exception);
            builder.type = message.getType();
            this.terminal.handle(builder.build(), readerSession, this);
        }
    }

    /**
     * Decodes a protected string literal through reflectively resolved helpers and
     * stores the result in {@code out[0]}.
     */
    @SneakyThrows
    private static void decode(final int seed, final String encoded, final Object[] out) {
        final char[] chars = encoded != null ? encoded.toCharArray() : null;
        final DecoderState state = new DecoderState();
        state.seed = seed;
        // One long slot is kept per input character, and both passes below index it by position.
        final int length = chars.length;
        final long[] values = new long[length];
        state.index = 0;
        try {
            // The loop never advances state.index itself; it relies on the step method, invoked at
            // the end of each iteration with the shared state, to move it forward.
            while (state.index < chars.length) {
                final int position = state.index;
                final char c = chars[position];
                final Object[] transformArgs = new Object[3];
                transformArgs[2] = state;
                transformArgs[1] = state;
                transformArgs[0] = (int) c;
                // The transform method is taken from MethodCache when present and otherwise loaded
                // with a parameter list of int, Object and Object.
                Object transform = MethodCache.lookup(302090867);
                if (transform == null) {
                    final char id = (char) View.getDefaultSize(0, 0);
                    final float zero = PointF.length(0.0F, 0.0F);
                    transform = MethodCache.load(id, 19 - (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1),
                            56049 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), 180783628, false, "",
                            new Class[]{int.class, Object.class, Object.class});
                }
                // Transform receives the character code and the shared state in both remaining
                // slots, and it returns a long.
                final long value = (Long) ((Method) transform).invoke(null, transformArgs);
                // The mask is the same for every character, because both decodeKey and the
                // constant are fixed during the call.
                values[position] = value ^ (decodeKey ^ 0x8a0994e3b482f4d3L);
                final Object[] stepArgs = new Object[2];
                stepArgs[1] = state;
                stepArgs[0] = state;
                Object step = MethodCache.lookup(186457092);
                if (step == null) {
                    final char id = (char) View.resolveSizeAndState(0, 0, 0);
                    final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    step = MethodCache.load(id,
                            35 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            61991 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                            333061243, false, "", new Class[]{Object.class, Object.class});
                }
                ((Method) step).invoke(null, stepArgs);
            }
            final char[] result = new char[length];
            // Second pass: state.index is reset so that step walks the same positions again.
            state.index = 0;
            while (state.index < chars.length) {
                final int position = state.index;
                // Each stored long is narrowed to its low 16 bits to form the output character.
                result[position] = (char) (int) values[position];
                final Object[] stepArgs = new Object[2];
                stepArgs[1] = state;
                stepArgs[0] = state;
                Object step = MethodCache.lookup(186457092);
                if (step == null) {
                    step = MethodCache.load((char) KeyEvent.keyCodeFromString(""),
                            35 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 61990 - Color.green(0),
                            333061243, false, "", new Class[]{Object.class, Object.class});
                }
                ((Method) step).invoke(null, stepArgs);
            }
            // The result is returned through out[0] because the method itself returns nothing.
            out[0] = new String(result);
        } catch (final Throwable t) {
            // Reflective failures are unwrapped as in reportError, rethrowing the cause when there
            // is one.
            final Throwable cause = t.getCause();
            if (cause != null) {
                throw cause;
            }
            throw t;
        }
    }

}
