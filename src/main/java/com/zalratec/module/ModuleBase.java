package com.zalratec.module;

import com.app.statemachine.ProtocolMachine;
import com.s.addressing.Address;
import com.s.core.ServiceBase;
import com.s.dispatch.ExecutionMode;
import com.s.participants.Participant;
import com.zalratec.engine.EngineConnection;
import com.zalratec.factory.RequestFactoryBase;

import java.util.List;

/**
 * An engine module as a service on the connection's dispatcher: its state machine serves the
 * engine's requests, its request factory is the participant others build requests with, and its
 * replies go back over the engine connection.
 */
public abstract class ModuleBase extends ServiceBase {

    protected final EngineConnection connection;
    protected final ModuleContext cryptoSdkContext;

    public ModuleBase(final EngineConnection connection, final Address address, final ModuleContext context,
                      final List<Address> peers, final ExecutionMode mode) {
        super(connection.getDispatcher(), address, context, peers, mode);
        this.connection = connection;
        this.cryptoSdkContext = context;
    }

    public final Address getCommand() {
        return getServiceAddress();
    }

    public abstract RequestFactoryBase createRequestFactory();

    public abstract ProtocolMachine createProtocolMachine();

    @Override
    public final ProtocolMachine createStateMachine() {
        return createProtocolMachine();
    }

    @Override
    public final Participant createParticipant() {
        return createRequestFactory();
    }
}
