/*
 * A ServiceBase that runs in asynchronous mode on the given dispatcher, with the subclass's
 * ProtocolMachine as its flow and the subclass's RequestSource as its participant. The base's two
 * factory hooks are sealed here and forward to createFlow and createRequestSource, so a subclass
 * supplies only those two. Each instance is addressed by a new id from AddressIds.next() under the
 * name FLOW_CONTROLLER, and getState hands that address out.
 */
package com.zaldanix.flowbase;

import com.app.statemachine.ProtocolMachine;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.participants.Participant;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.TimerProvider;
import com.zaldanix.request.RequestSource;

import java.util.List;

/**
 * A service whose machine is its flow and whose participant is its request source; its results
 * go to the sink.
 */
public abstract class FlowController extends ServiceBase {

    protected final MessageSink sink;
    protected final FlowContext flowContext;
    protected final TimerProvider timerProvider;

    public FlowController(final MessageSink sink, final Dispatcher dispatcher, final FlowContext flowContext,
                          final List<Address> states, final TimerProvider timerProvider) {
        super(dispatcher, new Address(AddressIds.next(), "FLOW_CONTROLLER"), flowContext, states,
                ExecutionMode.ASYNC);
        this.sink = sink;
        this.flowContext = flowContext;
        this.timerProvider = timerProvider;
    }

    public abstract RequestSource createRequestSource();

    public abstract ProtocolMachine createFlow();

    /**
     * The service's own address, the one built from AddressIds.next() in the constructor.
     */
    public final Address getState() {
        return getServiceAddress();
    }

    @Override
    public final ProtocolMachine createStateMachine() {
        return createFlow();
    }

    @Override
    public final Participant createParticipant() {
        return createRequestSource();
    }
}
