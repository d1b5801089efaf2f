package com.s.es;

import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.State;
import com.app.statemachine.StateMachine;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.zaldanix.cryptosession.CryptoSessionContext;
import com.zaldanix.cryptosession.SessionCrypto;
import com.zaldanix.pipeline.MessageSink;

/**
 * Service of the secure-messaging stages: its machine's session is a {@link CryptoSessionContext}
 * over the ciphers the mediator's caller gives, and its state has a stage for each request type. A
 * stage keeps the request's type and addresses; its sink answers the result to the request's source.
 */
public final class SecureMessagingService extends ServiceBase {

    /** Request type: encrypt a {@code KeyedPayload} for transport. */
    public static final Address TRANSPORT = new Address(AddressIds.next(), "SECURE_TRANSPORT");
    /** Request type: unwrap a {@code CipherPayload}. */
    public static final Address UNWRAP = new Address(AddressIds.next(), "SECURE_UNWRAP");
    /** Request type: encrypt an {@code EncryptPayload}. */
    public static final Address ENCRYPT = new Address(AddressIds.next(), "SECURE_ENCRYPT");
    /** Request type: verify a {@code KeyedPayload}. */
    public static final Address VERIFY = new Address(AddressIds.next(), "SECURE_VERIFY");
    /** Request type: decrypt an {@code AccessoryPayload}. */
    public static final Address ACCESSORY_DECRYPT = new Address(AddressIds.next(), "SECURE_ACCESSORY_DECRYPT");
    /** Request type: encrypt a {@code RawCommandPayload}. */
    public static final Address COMMAND_ENCRYPT = new Address(AddressIds.next(), "SECURE_COMMAND_ENCRYPT");
    /** Request type: decrypt a {@code CipherPayload}. */
    public static final Address SAAS_COMMAND = new Address(AddressIds.next(), "SECURE_SAAS_COMMAND");
    /** Request type: decrypt the session key of a {@code CipherPayload}. */
    public static final Address SDK_COMMAND = new Address(AddressIds.next(), "SECURE_SDK_COMMAND");

    private final SessionCrypto crypto;

    public SecureMessagingService(final Dispatcher dispatcher, final ServiceDirectory directory,
                                  final SessionCrypto crypto, final ExecutionMode mode) {
        super(dispatcher, directory.secureMessagingServiceKey(), null, null, mode);
        this.crypto = crypto;
    }

    @Override
    public ProtocolMachine createStateMachine() {
        MessageSink answer = result -> answer(result, result.getPayload());
        Address ready = new Address(AddressIds.next(), "SECURE_READY");
        ProtocolMachine machine = new StateMachine(new CryptoSessionContext(crypto), ready);
        machine.addConnection(new State(ready)
                .addHandler(TRANSPORT, new TransportHandler(answer))
                .addHandler(UNWRAP, new UnwrapHandler(answer))
                .addHandler(ENCRYPT, new EncryptHandler(answer))
                .addHandler(VERIFY, new VerifyHandler(answer))
                .addHandler(ACCESSORY_DECRYPT, new AccessoryDecryptHandler(answer))
                .addHandler(COMMAND_ENCRYPT, new CommandEncryptHandler(answer))
                .addHandler(SAAS_COMMAND, new SaasCommandHandler(answer))
                .addHandler(SDK_COMMAND, new SdkCommandHandler(answer)));
        return machine.setTerminal(errorAnswer());
    }
}
