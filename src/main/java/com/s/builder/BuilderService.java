package com.s.builder;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.StateMachine;
import com.jalraro.command.CommandNode;
import com.jalraro.data.ByteData;
import com.s.addressing.Address;
import com.s.commands.CommandBuilder;
import com.s.core.ServiceBase;
import com.s.device.BuilderClient;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.fd.IntCommand;
import com.s.fd.NodeCommand;
import com.zaldanix.core.ReaderTask;
import com.zaldanix.message.ProcessMessageBuilder;
import com.zaldanix.state.MessageBuilderState;
import com.zalratec.protocol.RequestController;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Collections;

/**
 * Service of the builder client: the far side of the kernel's remote operations. Its state is the
 * registry of a {@link MessageBuilderState}, which registers the builder of the kernel (the
 * primary) with requests to this service; a payload request is answered with that many random
 * bytes from the client (fresh ones from {@link SecureRandom} without one), the terminal's
 * unpredictable number (9F37).
 */
public final class BuilderService extends ServiceBase {

    private final BuilderClient client;
    private final ServiceDirectory directory;
    private final SecureRandom random = new SecureRandom();

    public BuilderService(final Dispatcher dispatcher, final ServiceDirectory directory, final BuilderClient client, final ExecutionMode mode) {
        super(dispatcher, directory.builderServiceKey(), null, null, mode);
        this.client = client;
        this.directory = directory;
    }

    @Override
    public ProtocolMachine createStateMachine() {
        final Address kernel = directory.getPrimary();
        RequestController registry = new RequestController(getServiceAddress());
        new MessageBuilderState(null, kernel, null, Collections.emptyList(), new ReaderTask(registry)) {
            @Override
            protected ProcessMessageBuilder createBuilder() {
                return new CommandBuilder(kernel, getServiceAddress());
            }
        };
        registry.register(CommandBuilder.PAYLOAD, (message, session, machine) -> {
            int length = ((IntCommand) message.getPayload()).value;
            byte[] payload = client != null ? generate(length) : new byte[length];
            if (client == null) {
                random.nextBytes(payload);
            }
            answer(message, new NodeCommand(new CommandNode(0x9F37, new ByteData(payload))));
        });
        return new StateMachine(new ReaderSession() {}, registry).setTerminal(errorAnswer());
    }

    private byte[] generate(final int length) {
        try {
            return client.generate(length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
