package com.s.ga;

import com.s.action.CompositeAction;
import com.s.action.InitAction;
import com.s.action.TransitionAction;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.operations.PayloadBuilder;
import com.s.factory.MessageFactory;
import com.s.handler.CancelReporter;
import com.s.gb.ChoiceProcessHandler;
import com.s.handler.FinishHandler;
import com.s.gb.ReaderSetup;
import com.s.handler.ResolveHandler;
import com.s.gb.SaaSProcessor;
import com.s.gb.SessionFlagger;
import com.s.handler.StartHandler;
import com.s.gb.YouConnector;
import com.s.kernel.Kernel;
import com.s.config.TerminalConfig;
import com.s.crypto.Codec;
import com.s.fm.ErrorHandler;
import com.s.fm.GenerateAcHandler;
import com.s.fm.GenerateAcResponseHandler;
import com.s.fm.OutcomeHandler;
import com.s.operations.RemoteDataOperations;
import com.s.operations.RemoteTransformer;
import com.s.processing.CardValidationHandler;
import com.s.relay.ApproveState;
import com.s.relay.RelayResistanceState;
import com.s.relay.RelayResponseState;
import com.s.session.ReaderService;
import com.jalraro.elements.ElementGetters;
import com.s.logging.SdkLogger;
import com.s.runtime.KernelContext;
import com.app.statemachine.StateMachine;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.State;

import java.util.Arrays;

/**
 * Kernel for the billing flow, whose state machine only advances one step per event: idle,
 * started, prepared, configured, resolved, authorized, confirmed, captured, settled, completed.
 */
public final class BillingSdkFactory extends Kernel {
    // Addresses handed to the kernel base class, in this fixed order.
    private static Address[] buildTargets(ElementGetters getters) {
        // Each getter's result takes a fixed slot in the array below, so reordering these lines or
        // the array changes which address the base class sees at each position.
        Address serverCallback = getters.getServerCallback();
        Address keyResultCallback = getters.getKeyResultCallback();
        Address phoneChangedCallback = getters.getPhoneChangedCallback();
        Address error = getters.getErrorCallback();
        Address edgeCallback = getters.getEdgeCallback();
        Address connectableCallback = getters.getConnectableCallback();
        Address notificationCallback = getters.getNotificationCallback();
        Address emvBoostBuiltCallback = getters.getEmvBoostBuiltCallback();
        Address emvPaymentFulfilmentCallback = getters.getEmvPaymentFulfilmentCallback();
        Address emvPreAuthorizationFulfilmentCallback = getters.getEmvPreAuthorizationFulfilmentCallback();
        Address resultCallback = getters.getResultCallback();
        Address tokenObtainedCallback = getters.getTokenObtainedCallback();
        return new Address[]{serverCallback, keyResultCallback, phoneChangedCallback, error, edgeCallback, connectableCallback, notificationCallback, emvBoostBuiltCallback, emvPaymentFulfilmentCallback, emvPreAuthorizationFulfilmentCallback, resultCallback, tokenObtainedCallback};
    }

    public BillingSdkFactory(KernelContext context, ElementGetters elementFactory, SdkLogger logger) {
        // The same SecureMessage is later cast back from model in createMessageFactory and
        // createStateMachine, so those casts hold only while this constructor passes a
        // SecureMessage.
        super(context, elementFactory.getPrimary(), new SecureMessage(elementFactory, new KernelEvents(), new KernelStates()), Arrays.asList(buildTargets(elementFactory)), logger);
    }

    @Override
    public final MessageFactory createMessageFactory() {
        // The factory shares the model's event set, so message types it stamps match the events
        // the state machine registers handlers for.
        return new KernelMessageFactory(((SecureMessage) model).events, address());
    }

    @Override
    public final ProtocolMachine createStateMachine() {
        SecureMessage messageBuild = (SecureMessage) model;
        // The machine uses the same SecureMessage as model, so its states and events are the
        // instances the handlers below refer to.
        ProtocolMachine s = new StateMachine(messageBuild, new Address(AddressIds.next(), "KERNEL_MAIN_STATE_MACHINE"));
        State idleState = new KernelState(messageBuild.states.idle(), context, messageBuild);
        // Idle state: the init event runs InitAction; start runs StartHandler and then moves to
        // started, in that order, inside one composite.
        idleState.addHandler(initEvent(), new InitAction());
        CompositeAction startActions = new CompositeAction();
        startActions.actions.add(new StartHandler(context, messageBuild.registry));
        startActions.actions.add(new TransitionAction(messageBuild.states.started()));
        idleState.addHandler(messageBuild.events.start(), startActions);
        // Each next() call links the given state after the previous one, so the chain order here
        // sets the forward sequence of states.
        ProtocolMachine withIdle = s.addConnection(idleState);
        State startedState = new KernelState(messageBuild.states.started(), context, messageBuild);
        startedState.addHandler(messageBuild.events.prepare(), new SaaSProcessor(context, messageBuild.registry));
        // A cancel while started only runs SessionFlagger; a cancel after preparing goes to
        // CancelReporter instead.
        startedState.addHandler(messageBuild.events.cancel(), new SessionFlagger());
        ProtocolMachine withStarted = withIdle.addConnection(startedState);
        State preparedState = new KernelState(messageBuild.states.prepared(), context, messageBuild);
        PayloadBuilder payloadBuilder = new PayloadBuilder(messageBuild, address(), context);
        preparedState.addHandler(messageBuild.events.configure(), new ReaderSetup(context, payloadBuilder));
        preparedState.addHandler(messageBuild.events.cancel(), new CancelReporter(context, messageBuild.registry));
        ProtocolMachine withPrepared = withStarted.addConnection(preparedState);
        State configuredState = new KernelState(messageBuild.states.configured(), context, messageBuild);
        configuredState.addHandler(messageBuild.events.resolve(), new ResolveHandler(context, messageBuild.registry));
        ProtocolMachine withConfigured = withPrepared.addConnection(configuredState);
        State resolvedState = new KernelState(messageBuild.states.resolved(), context, messageBuild);
        // Authorize runs the relay resistance exchange (its terminal entropy from the same payload
        // builder); its answer, and the relay's repeat, are taken once authorized.
        RelayResistanceState relay = new RelayResistanceState(context, payloadBuilder);
        resolvedState.addHandler(messageBuild.events.authorize(), new ApproveState(context, relay));
        ProtocolMachine withResolved = withConfigured.addConnection(resolvedState);
        State authorizedState = new KernelState(messageBuild.states.authorized(), context, messageBuild);
        authorizedState.addHandler(ReaderService.EXECUTE, new RelayResponseState(context, relay,
                new TerminalConfig(context.getStores().transactionData())));
        // Confirm runs the offline data authentication (the builder's remote operations recover the
        // certificates), the processing restrictions and the CVM processing, then sends GENERATE AC;
        // its answer is taken once confirmed, a signed answer (9F4B) by the card validation, whose
        // keys come from the builder over the kernel's context.
        RemoteTransformer transformer = new RemoteTransformer(messageBuild, address(), context);
        authorizedState.addHandler(messageBuild.events.confirm(), new ConfirmHandler(context,
                new RemoteDataOperations(messageBuild, address(), context), transformer, new GenerateAcHandler(context)));
        ProtocolMachine withAuthorized = withResolved.addConnection(authorizedState);
        State confirmedState = new KernelState(messageBuild.states.confirmed(), context, messageBuild);
        // BuildProcessHandler moves to captured itself after sending, so no TransitionAction is
        // attached here.
        confirmedState.addHandler(messageBuild.events.capture(), new BuildProcessHandler(context));
        OutcomeHandler outcome = new OutcomeHandler(context);
        confirmedState.addHandler(ReaderService.EXECUTE, new GenerateAcResponseHandler(context,
                new CardValidationHandler(context, messageBuild, new Codec(), transformer, outcome),
                new ErrorHandler(context, outcome)));
        messageBuild.nextState = confirmedState;
        ProtocolMachine withConfirmed = withAuthorized.addConnection(confirmedState);
        State capturedState = new KernelState(messageBuild.states.captured(), context, messageBuild);
        capturedState.addHandler(messageBuild.events.settle(), new YouConnector(context));
        ProtocolMachine withCaptured = withConfirmed.addConnection(capturedState);
        State settledState = new KernelState(messageBuild.states.settled(), context, messageBuild);
        // ChoiceProcessHandler moves to completed itself once its request is sent.
        settledState.addHandler(messageBuild.events.complete(), new ChoiceProcessHandler(context));
        ProtocolMachine withSettled = withCaptured.addConnection(settledState);
        State completedState = new KernelState(messageBuild.states.completed(), context, messageBuild);
        completedState.addHandler(messageBuild.events.finish(), new FinishHandler(context));
        withSettled.addConnection(completedState);
        // Permitted state transitions as (from, to) pairs.
        s.addTransition(messageBuild.states.idle(), messageBuild.states.started());
        s.addTransition(messageBuild.states.idle(), messageBuild.states.idle());
        s.addTransition(messageBuild.states.started(), messageBuild.states.prepared());
        // Returning from configured to started lets a session be prepared again without passing
        // through idle.
        s.addTransition(messageBuild.states.configured(), messageBuild.states.started());
        // The resolve handler on configured moves to resolved.
        s.addTransition(messageBuild.states.configured(), messageBuild.states.resolved());
        s.addTransition(messageBuild.states.prepared(), messageBuild.states.idle());
        // Self-transitions on idle and prepared allow the same event to be handled again without
        // leaving the state.
        s.addTransition(messageBuild.states.prepared(), messageBuild.states.prepared());
        s.addTransition(messageBuild.states.prepared(), messageBuild.states.configured());
        s.addTransition(messageBuild.states.resolved(), messageBuild.states.idle());
        s.addTransition(messageBuild.states.resolved(), messageBuild.states.configured());
        s.addTransition(messageBuild.states.resolved(), messageBuild.states.prepared());
        s.addTransition(messageBuild.states.resolved(), messageBuild.states.authorized());
        s.addTransition(messageBuild.states.authorized(), messageBuild.states.idle());
        s.addTransition(messageBuild.states.authorized(), messageBuild.states.confirmed());
        s.addTransition(messageBuild.states.confirmed(), messageBuild.states.idle());
        s.addTransition(messageBuild.states.confirmed(), messageBuild.states.captured());
        s.addTransition(messageBuild.states.confirmed(), messageBuild.states.configured());
        s.addTransition(messageBuild.states.captured(), messageBuild.states.idle());
        s.addTransition(messageBuild.states.captured(), messageBuild.states.settled());
        s.addTransition(messageBuild.states.captured(), messageBuild.states.prepared());
        s.addTransition(messageBuild.states.captured(), messageBuild.states.configured());
        s.addTransition(messageBuild.states.settled(), messageBuild.states.idle());
        s.addTransition(messageBuild.states.settled(), messageBuild.states.configured());
        s.addTransition(messageBuild.states.settled(), messageBuild.states.prepared());
        s.addTransition(messageBuild.states.settled(), messageBuild.states.completed());
        s.addTransition(messageBuild.states.completed(), messageBuild.states.idle());
        s.addTransition(messageBuild.states.completed(), messageBuild.states.prepared());
        s.addTransition(messageBuild.states.completed(), messageBuild.states.configured());
        // Events with no handler in the current state go to the fallback handler.
        s.setTerminal(new FallbackHandler(context));
        return s;
    }
}
