package com.s.impl;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.UserInterfaceRequest;
import com.jalraro.data.ByteData;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.errors.ProcessingException;
import com.s.ez.CardReader;
import com.s.ez.CommandFactory;
import com.s.ez.CryptoFactory;
import com.s.ez.Processor;
import com.s.ez.ReaderConfig;
import com.s.ez.Request;
import com.s.ez.ResultCallback;
import com.s.ez.ServiceHost;
import com.s.ez.Session;
import com.s.fa.CardError;
import com.s.fa.TransactionType;
import com.s.ga.KernelMessageFactory;
import com.s.gu.CvmProfiles;
import com.s.gv.ProfileConfigurator;
import com.s.messaging.Message;
import com.s.payloads.ReaderErrorPayload;
import com.s.payloads.ResponsePayload;
import com.s.session.ReaderService;
import com.s.fb.CryptoProvider;
import com.s.fb.Decryptor;
import com.zaldanix.cryptoapi.AccessoryCipher;
import com.zaldanix.cryptoapi.CommandCipher;
import com.zaldanix.cryptosession.SessionCrypto;
import com.zalratec.async.AsyncConnect;
import com.zalratec.engine.EngineConnection;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/**
 * What {@link DefaultTransactionBuilder} builds: a command mediator over the reader. A request is
 * the transaction's data (with the preset commands' type 9C, the reader profile's currency 5F2A and
 * country 9F1A where it has none): it starts the mediator's billing kernel, which takes it as data;
 * the preset commands' tagged values go to the card as C-APDUs,
 * a preset command's brand, type and CVM being one of the supported CVM profiles.
 * A reader error, or an answer whose status word is not 9000, reaches the session as an error, and
 * user interface requests in an answer reach the callback. The crypto factory's random source is
 * the builder service's client; its crypto provider and decryptor are the secure-messaging
 * session's (it has no accessory or command cipher). Starting starts the engine session on the
 * mediator's dispatcher (its display module shows on the callback, the engine's replies come back
 * as results); an engine that fails to start reaches the session as a processing error.
 */
final class TransactionHost implements ServiceHost, Processor {

    private final CardReader reader;
    private final ResultCallback callback;
    private final Session session;
    private final List<CommandRegistry> commands = new ArrayList<>();
    private final ReaderConfig config;
    /** The preset commands' transaction type, the kernel's 9C where a request gives none. */
    private TransactionType type;
    private final Dispatcher dispatcher = new Dispatcher();
    private final ServiceDirectory directory = new ServiceDirectory();
    private final CommandMediator mediator;

    TransactionHost(final CardReader reader, final ReaderConfig config, final ResultCallback callback,
                    final Session session, final List<CommandFactory> commands, final CryptoFactory crypto) {
        this.reader = reader;
        this.config = config;
        this.callback = callback;
        this.session = session;
        CvmProfiles profiles = new CvmProfiles();
        for (CommandFactory command : commands) {
            DefaultCommandBuilder.DefaultCommand preset = (DefaultCommandBuilder.DefaultCommand) command;
            // a command's brand, type and CVM must be a supported profile
            if (preset.scheme != null || preset.verification != null) {
                profiles.buildConfiguration(preset.scheme, preset.type, preset.verification);
            }
            this.commands.add(preset.registry);
            type = preset.type != null ? preset.type : type;
        }
        mediator = new CommandMediator(dispatcher, directory, reader,
                crypto == null ? null : length -> crypto.randomSource().generate(length),
                crypto == null ? null : sessionCrypto(crypto), config, this::onResult);
    }

    private static SessionCrypto sessionCrypto(final CryptoFactory crypto) {
        return new SessionCrypto() {
            @Override
            public AccessoryCipher getAccessoryCipher() {
                return null;
            }

            @Override
            public CommandCipher getCommandCipher() {
                return null;
            }

            @Override
            public CryptoProvider getCryptoProvider() {
                return crypto.cryptoProvider();
            }

            @Override
            public Decryptor getDecryptor() {
                return crypto.decryptor();
            }
        };
    }

    @Override
    public Processor getProcessor() {
        return this;
    }

    @Override
    public void start() throws ProcessingException {
        // The reader service checks the reader: an empty answer, or the check's failure (reported to
        // its machine, which stops at its hidden decoder).
        Message answer;
        try {
            answer = dispatcher.call(mediator.readerRequest(ReaderService.STATUS));
        } catch (RuntimeException e) {
            throw new ProcessingException(e.getMessage());
        }
        if (answer == null || !reader.isReady()) {
            throw new ProcessingException("Reader is not ready");
        }
        if (session != null) {
            session.start();
        }
        try {
            new AsyncConnect(new EngineConnection(dispatcher, this::onResult), directory, reader, null, null, null,
                    callback == null ? null : callback::onResult, ExecutionMode.ASYNC).start();
        } catch (RuntimeException e) {
            reportError(CardError.PROCESSING_ERROR);
        }
    }

    @Override
    public void process(final Request request) throws ProcessingException {
        try {
            CommandRegistry data = ((DefaultRequest) request).registry.copy();
            if (type != null && data.getCommand(0x9C) == null) {
                data.add(new CommandNode(0x9C, new ByteData(new byte[]{TransactionCodes.of(type)})));
            }
            if (config instanceof ProfileConfigurator) {
                ProfileConfigurator profile = (ProfileConfigurator) config;
                if (profile.currency != null && data.getCommand(0x5F2A) == null) {
                    data.add(new CommandNode(0x5F2A, new ByteData(HexFormat.of().parseHex(
                            String.format("%04d", profile.currency.getNumericCode())))));
                }
                if (profile.country != null && data.getCommand(0x9F1A) == null) {
                    data.add(new CommandNode(0x9F1A, new ByteData(profile.country)));
                }
            }
            dispatcher.submit(((KernelMessageFactory) ServiceBase.lookup(directory.billingServiceKey()))
                    .createStartRequest(mediator.getServiceAddress(), data));
            if (!commands.isEmpty()) {
                mediator.sendCommands(commands.get(0), commands.subList(1, commands.size()));
            }
        } catch (RuntimeException e) {
            throw new ProcessingException(e.getMessage());
        }
    }

    private void onResult(final Message message) {
        if (message.getPayload() instanceof ReaderErrorPayload) {
            reportError(CardError.CARD_COMMUNICATION_ERROR);
        } else if (message.getPayload() instanceof ResponsePayload
                && ((ResponsePayload) message.getPayload()).received) {
            CommandRegistry answer = ((ResponsePayload) message.getPayload()).registry;
            for (int id : answer.ids()) {
                CommandNode node = answer.getCommand(id);
                byte[] bytes = node.getData().getBytes();
                if (node instanceof UserInterfaceRequest && callback != null) {
                    callback.onResult((UserInterfaceRequest) node);
                } else if (bytes.length < 2 || (bytes[bytes.length - 2] & 0xFF) != 0x90
                        || bytes[bytes.length - 1] != 0) {
                    reportError(CardError.FAILED_STATUS_WORD);
                }
            }
        }
    }

    private void reportError(final CardError error) {
        if (session != null) {
            session.onError(error);
        }
    }
}
