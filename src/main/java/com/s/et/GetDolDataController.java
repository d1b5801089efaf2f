/*
 * Wires a small flow for fetching DOL data. The constructor builds a PaymentFlowContext with new
 * GetDolData and idle state objects and the caller's response handler, then passes it to
 * FlowController with the terminal's dispatcher and base state. createRequestSource produces a
 * DolRequestFactory tied to the context's GetDolData address. createFlow builds a state machine
 * whose idle state sends GetDolData messages to a DolResponseHandler and whose terminal is a
 * CompletionHandler, both posting to sink.
 */
package com.s.et;

import com.zaldanix.completion.CompletionHandler;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.StateMachine;
import com.app.statemachine.State;
import com.zaldanix.flowbase.FlowController;
import com.zaldanix.pipeline.MessageSink;
import com.zaldanix.pipeline.TimerProvider;
import com.zaldanix.request.RequestSource;
import com.zaldanix.response.ResponseHandler;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.zaldanix.terminal.ReaderContext;

import java.util.Arrays;

public final class GetDolDataController extends FlowController {
    public GetDolDataController(MessageSink _nextHandler, ReaderContext _terminal,
                         ResponseHandler _responseHandler, TimerProvider _timerProvider) {
        // The address list passed to FlowController holds exactly one entry, the terminal's base
        // state.
        super(_nextHandler, _terminal.getDispatcher(), new PaymentFlowContext(
                        _terminal, new GetDolDataState(),
                        new IdleState(), _responseHandler),
                Arrays.asList(new Address[]{_terminal.getBaseState()}), _timerProvider);
    }
    
    @Override
    public final RequestSource createRequestSource() {
        // The factory takes the GetDolData state from this controller's own context, so request
        // types match the key used in createFlow.
        return new DolRequestFactory(
                ((PaymentFlowContext) this.flowContext).dolDataState, this.getState());
    }
    
    @Override
    public final ProtocolMachine createFlow() {
        PaymentFlowContext context = (PaymentFlowContext) this.flowContext;
        
        // Each call to createFlow gives the root machine a new address from AddressIds.next.
        ProtocolMachine root = new StateMachine(context,
                new Address(AddressIds.next()));
        
        State transition = new State(
                context.idleState.state);
        // The handler is keyed by the same GetDolData address that DolRequestFactory writes into
        // each request's type.
        transition.addHandler(context.dolDataState.state, new DolResponseHandler(
                sink));
        
        root.addConnection(transition);
        
        root.setTerminal(new CompletionHandler(sink));
        return root;
    }
}
