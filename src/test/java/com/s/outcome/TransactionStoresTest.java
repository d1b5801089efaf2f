package com.s.outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.app.statemachine.ProtocolMachine;
import com.s.addressing.Address;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.ga.BillingSdkFactory;
import com.s.ga.KernelEvents;
import com.s.ga.KernelStates;
import com.s.logging.SdkLogger;
import com.s.messaging.MessageBuilder;
import com.s.runtime.KernelContext;

import java.util.List;

import org.junit.Test;

/**
 * Outcome building: the billing kernel's finish empties the transaction's stores and makes its
 * outcome, error indication, user interface request and records anew as tags, so it stops at the
 * tag dictionary; an outcome without its parameters or records is refused.
 */
public class TransactionStoresTest {

    @Test
    public void finishingTheTransactionStopsAtTheTagDictionary() {
        ServiceDirectory directory = new ServiceDirectory();
        KernelContext context = new KernelContext(new Dispatcher(), directory, null, ExecutionMode.SYNC);
        ProtocolMachine machine = new BillingSdkFactory(context, directory, SdkLogger.create("test", "kernel", "0"))
                .createStateMachine();
        KernelStates states = new KernelStates();
        for (Address state : List.of(states.started(), states.prepared(), states.configured(), states.resolved(), states.authorized(),
                states.confirmed(), states.captured(), states.settled(), states.completed())) {
            machine.transitionTo(state);
        }
        MessageBuilder finish = new MessageBuilder();
        finish.type = new KernelEvents().finish();
        finish.source = directory.apiServiceKey();
        finish.target = directory.billingServiceKey();
        assertThrows(LinkageError.class, () -> machine.handle(finish.build()));
        assertEquals(states.completed(), machine.getCurrentState().state);
    }

    @Test
    public void outcomeNeedsParametersAndRecords() {
        TransactionBuilder builder = new TransactionBuilder(registry -> { });
        assertThrows(IllegalArgumentException.class, builder::build);
    }
}
