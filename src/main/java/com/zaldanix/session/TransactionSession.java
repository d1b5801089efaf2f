package com.zaldanix.session;

import com.app.statemachine.State;
import com.jalraro.command.CommandNode;
import com.s.addressing.Address;
import com.zaldanix.state.TerminalBase;

import java.util.ArrayList;
import java.util.List;

/**
 * One transaction's session on a kernel's machine: where its messages go, the state after the
 * command in flight, and the exchange pending with the card.
 */
public class TransactionSession extends TerminalBase {

    /** The kernel's own address and the keys of its process and display message builders. */
    public static final class Routing {
        private final Address destination;
        private final Address processKey;
        private final Address displayKey;

        public Routing(final Address destination, final Address processKey, final Address displayKey) {
            this.destination = destination;
            this.processKey = processKey;
            this.displayKey = displayKey;
        }

        public Address destination() {
            return destination;
        }

        public Address processKey() {
            return processKey;
        }

        public Address displayKey() {
            return displayKey;
        }
    }

    /** Where the transaction's card commands and display requests go. */
    public static final class Request {
        private final Address commandTarget;
        private final Address displayTarget;

        public Request(final Address commandTarget, final Address displayTarget) {
            this.commandTarget = commandTarget;
            this.displayTarget = displayTarget;
        }

        public Address getCommandTarget() {
            return commandTarget;
        }

        public Address getDisplayTarget() {
            return displayTarget;
        }
    }

    public final Routing routing;
    public final Request request;
    public State nextState;
    public Object pendingCommand;
    public Object pendingResponse;
    public Object pendingData;
    public boolean awaitingResponse;
    public List<CommandNode> parsedResponse = new ArrayList<>();

    public TransactionSession(final Routing routing, final Request request, final State nextState) {
        super(null);
        this.routing = routing;
        this.request = request;
        this.nextState = nextState;
    }
}
