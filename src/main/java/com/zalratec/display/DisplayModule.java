/*
 * Wires the display module. It builds a DisplayContext from new ids, an idle state and the
 * caller's listener, and gives the primary and secondary elements as peer addresses.
 * createRequestFactory() returns a DisplayRequestFactory. createProtocolMachine() builds a
 * StateMachine whose controller sends display messages to CoreSdkListener and outcome messages to
 * NoOpHandler.
 */
package com.zalratec.display;

import com.jalraro.elements.ElementGetters;
import com.zalratec.engine.EngineConnection;
import com.s.dispatch.ExecutionMode;
import com.zalratec.factory.RequestFactoryBase;
import com.zalratec.handler.NoOpHandler;
import com.s.addressing.AddressIds;
import com.s.addressing.Address;
import com.zalratec.listener.DisplayListener;
import com.zalratec.module.ModuleBase;
import com.app.statemachine.ProtocolMachine;
import com.zalratec.protocol.RequestController;
import com.app.statemachine.StateMachine;

import java.util.Arrays;

public final class DisplayModule extends ModuleBase {

    public DisplayModule(
            final EngineConnection connection,
            final ElementGetters contextIntf,
            final DisplayListener config,
            final ExecutionMode sdkModule) {
        // Arrays.asList gives a fixed-size list holding the primary and then the secondary
        // address.
        super(connection, contextIntf.getDisplayElement(),
                new DisplayContext(contextIntf,
                        new DisplayRequestIds(),
                        new DisplayIdleState(),
                        config),
                Arrays.asList(contextIntf.getPrimary(),
                contextIntf.getSecondary()), sdkModule);
    }

    @Override
    public RequestFactoryBase createRequestFactory() {
        // The inherited field is named cryptoSdkContext, but here it holds the DisplayContext
        // passed to super.
        return new DisplayRequestFactory(((DisplayContext) cryptoSdkContext).requestIds, this.getCommand());
    }

    @Override
    public ProtocolMachine createProtocolMachine() {
        final DisplayContext cryptoSdkContext = (DisplayContext) this.cryptoSdkContext;
        final ProtocolMachine protocolMachine =
                new StateMachine(cryptoSdkContext, new Address(AddressIds.next()));

        final RequestController controller =
                new RequestController(cryptoSdkContext.idleState.idleStateRequest);

        // Message and outcome ids come from the same DisplayRequestIds instance the factory uses.
        controller.register(cryptoSdkContext.requestIds.displayMessageRequest,
                new CoreSdkListener(super.connection));
        // Outcome requests, which DisplayRequestFactory.createRequest builds, are routed to
        // NoOpHandler.
        controller.register(cryptoSdkContext.requestIds.displayOutcomeRequest,
                new NoOpHandler());

        protocolMachine.addConnection(controller);
        // Unlike CryptoModule, no terminal state is set.
        return protocolMachine;
    }
}
