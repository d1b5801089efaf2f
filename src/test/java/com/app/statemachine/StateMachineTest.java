package com.app.statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.app.session.ReaderSession;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the state machine every service runs on. */
@RunWith(RobolectricTestRunner.class)
public class StateMachineTest {

    private final Address idle = new Address(AddressIds.next(), "IDLE");
    private final Address busy = new Address(AddressIds.next(), "BUSY");
    private final Address done = new Address(AddressIds.next(), "DONE");
    private final Address go = new Address(AddressIds.next(), "GO");
    private final List<String> seen = new ArrayList<>();
    private final State idleState = new State(idle);
    private final State busyState = new State(busy);
    private final StateMachine machine = new StateMachine(new ReaderSession() {}, idle);

    public StateMachineTest() {
        busyState.enterHandler = (message, session, m) -> seen.add("enter busy");
        machine.addConnection(idleState).addConnection(busyState).addConnection(new State(done));
        machine.addTransition(idle, busy).addTransition(busy, done);
    }

    private Message message(final Address type) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = type;
        builder.source = idle;
        builder.target = busy;
        return builder.build();
    }

    @Test
    public void allowedTransitionEntersTheNewState() {
        machine.transitionTo(busy);

        assertSame(busyState, machine.getCurrentState());
        assertEquals(List.of("enter busy"), seen);
    }

    @Test
    public void transitionNotInTheTableIsRefused() {
        assertThrows(SecurityException.class, () -> machine.transitionTo(done));
        assertSame(idleState, machine.getCurrentState());
    }

    @Test
    public void transitionToAStateNeverAddedIsRefused() {
        assertThrows(SecurityException.class, () -> machine.transitionTo(go));
    }

    @Test
    public void eachCommitMovesToTheStatePendingSinceTheLastOne() {
        machine.setPendingState(busyState).commit();
        machine.setPendingState(new State(done)).commit();

        assertEquals(done, machine.getCurrentState().state);
    }

    @Test
    public void messageGoesToTheHandlerOfItsTypeInTheCurrentState() {
        idleState.addHandler(go, (message, session, m) -> m.transitionTo(busy));

        machine.handle(message(go));

        assertSame(busyState, machine.getCurrentState());
    }

    @Test
    public void handlersOfATableSetBeforeAnyStateGoToTheFirstStateAdded() {
        final StateMachine empty = new StateMachine(new ReaderSession() {}, idle);
        final TransitionTable table = new TransitionTable();
        table.add(go, (message, session, m) -> seen.add("go"));

        empty.setTransitions(table).addConnection(new State(idle));
        empty.handle(message(go));

        assertEquals(List.of("go"), seen);
    }

    @Test
    public void unexpectedMessageWithoutTerminalIsDropped() {
        machine.handle(message(go));

        assertSame(idleState, machine.getCurrentState());
    }

    @Test
    public void errorReportToTheTerminalStopsAtTheHiddenDecoder() {
        machine.setTerminal((message, session, m) -> seen.add("terminal"));

        UnsupportedOperationException stop =
                assertThrows(UnsupportedOperationException.class, () -> machine.handle(message(go)));

        assertTrue(stop.getMessage().startsWith("hidden member"));
        assertTrue(seen.isEmpty());
    }
}
