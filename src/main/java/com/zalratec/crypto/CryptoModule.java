/*
 * Wires the crypto module. The constructor builds a CryptoContext from fresh request ids, an
 * initial state and the caller's provider, and gives the crypto peer as the only peer address.
 * createRequestFactory() builds messages with those ids. createProtocolMachine() builds a
 * StateMachine whose RequestController maps each id to a handler on the shared engine connection,
 * with FallbackState as the terminal state. Factory and controller read the same CryptoRequestIds
 * instance, so the message types one builds are the same Address objects the other registers.
 */
package com.zalratec.crypto;

import com.zalratec.cryptohandlers.CaKeyPresentHandler;
import com.zalratec.cryptohandlers.CaPublicKeyHandler;
import com.zalratec.cryptohandlers.DecryptHandler;
import com.zalratec.cryptohandlers.IssuerRevokedHandler;
import com.zalratec.cryptohandlers.Md5Handler;
import com.zalratec.cryptohandlers.RandomNumberHandler;
import com.zalratec.cryptohandlers.Sha1Handler;
import com.zalratec.cryptohandlers.Sha256Handler;
import com.jalraro.elements.ElementGetters;
import com.zalratec.engine.EngineConnection;
import com.s.dispatch.ExecutionMode;
import com.zalratec.factory.RequestFactoryBase;
import com.s.addressing.AddressIds;
import com.s.addressing.Address;
import com.zalratec.listener.CryptoProvider;
import com.zalratec.module.ModuleBase;
import com.app.statemachine.ProtocolMachine;
import com.zalratec.protocol.RequestController;
import com.app.statemachine.StateMachine;
import com.zalratec.state.FallbackState;

import java.util.Collections;

public final class CryptoModule extends ModuleBase {

    public CryptoModule(
            final EngineConnection connection,
            final ElementGetters contextIntf,
            final CryptoProvider config,
            final ExecutionMode sdkModule) {
        // Collections.singletonList gives an immutable list holding just the crypto peer.
        super(connection,
                contextIntf.getCryptoElement(),
                new CryptoContext(contextIntf,
                        new CryptoRequestIds(),
                        new CryptoInitialState(),
                        config),
                Collections.<Address>singletonList(
                        contextIntf.getCryptoPeer()), sdkModule);
    }

    @Override
    public RequestFactoryBase createRequestFactory() {
        // The cast holds because the field stores the CryptoContext passed to super; the inherited
        // getCommand() result becomes the factory's target address.
        return new CryptoRequestFactory(((CryptoContext) cryptoSdkContext).requestIds, this.getCommand());
    }

    @Override
    public ProtocolMachine createProtocolMachine() {
        final CryptoContext cryptoSdkContext = (CryptoContext) this.cryptoSdkContext;
        final ProtocolMachine protocolMachine =
                new StateMachine(cryptoSdkContext, new Address(AddressIds.next()));

        // The controller starts from the Address held by the context's initial state.
        final RequestController controller = new RequestController(cryptoSdkContext.initialState.getCommand());

        // Every id in CryptoRequestIds is registered here, including MD5 and SHA-256, which have
        // no builder in CryptoRequestFactory. A new id needs its own registration before it can be
        // handled.
        controller.register(cryptoSdkContext.requestIds.randomNumberRequest,
                new RandomNumberHandler(this.connection));
        controller.register(cryptoSdkContext.requestIds.sha1Request,
                new Sha1Handler(this.connection));
        controller.register(cryptoSdkContext.requestIds.sha256Request,
                new Sha256Handler(this.connection));
        controller.register(cryptoSdkContext.requestIds.md5Request,
                new Md5Handler(this.connection));
        controller.register(cryptoSdkContext.requestIds.caKeyPresentRequest,
                new CaKeyPresentHandler(this.connection));
        controller.register(cryptoSdkContext.requestIds.issuerRevokedRequest,
                new IssuerRevokedHandler(this.connection));
        controller.register(cryptoSdkContext.requestIds.caPublicKeyRequest,
                new CaPublicKeyHandler(this.connection));
        controller.register(cryptoSdkContext.requestIds.decryptRequest,
                new DecryptHandler(this.connection));

        protocolMachine.addConnection(controller);
        // A FallbackState on the same connection becomes the machine's terminal state.
        protocolMachine.setTerminal(new FallbackState(this.connection));
        return protocolMachine;
    }

}
