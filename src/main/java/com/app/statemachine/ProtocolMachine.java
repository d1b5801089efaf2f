package com.app.statemachine;

import com.app.handler.MessageHandler;
import com.s.messaging.Message;
import com.s.addressing.Address;

public interface ProtocolMachine {

    /**
     * registers the state
     * @param state the state to add
     */
    ProtocolMachine addConnection(State state);

    /**
     * marks the given state as the next one in the state machine chain.
     *
     * @param state the state mark as the next one
     */
    ProtocolMachine setPendingState(State state);

    /**
     * moves to pending state. Used by a state to mark that it is
     * done and machine can move to the next state.
     */
    ProtocolMachine commit();

    /**
     * Get current state
     * @return the state machine's current state
     */
    State getCurrentState();

    /**
     * handles the message
     * @param message a message to modify the world state
     */
    void handle(Message message);

    /**
     * adds a transition to the state machine.
     * There is no way to check that this transition is in contract.
     * @param from a state to move from
     * @param to a state to move to
     */
    ProtocolMachine addTransition(Address from, Address to);

    /**
     * adds a bidirectional transition to the state machine.
     * There is no way to check that this transition is in contract.
     * @param first a state to move from
     * @param second a state to move to
     */
    ProtocolMachine addBidirectionalTransition(Address first, Address second);

    /**
     * moves the state machine to the state defined by {@link Address} state.
     * Calls 'exit' method for previous state and calls 'enter' method for
     * the given state. If state dose not change, exits and enters the same state.
     * If there is no such transition, throws {@link SecurityException}
     *
     * @param state - state to move to.
     */
    void transitionTo(Address state);

    /**
     * sets business terminal so it can be notified when there is an error and report it.
     */
    ProtocolMachine setTerminal(MessageHandler handler);

    void reportError(Message message, Exception exception);

    /**
     * uses the given table's transitions, and its handlers in the current state.
     */
    ProtocolMachine setTransitions(TransitionTable table);
}
