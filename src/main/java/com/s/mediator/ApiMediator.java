package com.s.mediator;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.api.CommandApi;
import com.s.apierrors.ApiException;
import com.s.async.AsyncService;
import com.s.builder.BuilderService;
import com.s.card.CardService;
import com.s.clock.ClockService;
import com.jalraro.command.CommandRegistry;
import com.s.contactless.ContactlessKernel;
import com.s.core.ServiceBase;
import com.s.device.BuilderClient;
import com.s.device.CardMonitor;
import com.s.device.Clock;
import com.s.ez.CardReader;
import com.s.ez.ReaderConfig;
import com.s.digest.DigestProvider;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.app.session.ReaderSession;
import com.s.functions.FunctionService;
import com.s.functions.FunctionWorker;
import com.s.handshake.HandshakeClient;
import com.s.handshake.StringUtilsWrapper;
import com.s.handshakeservice.HandshakeService;
import com.s.handshakeworker.HandshakeWorker;
import com.s.idempotency.DefaultIdempotencyCache;
import com.s.idempotency.IdempotencyClient;
import com.s.messaging.Message;
import com.s.ga.BillingSdkFactory;
import com.s.logging.SdkLogger;
import com.s.runtime.KernelContext;
import com.s.participants.Participant;
import com.s.protocol.ProtocolStrategy;
import com.s.records.RecordClient;
import com.s.records.RecordStore;
import com.s.recordservice.RecordService;
import com.s.recordworker.RecordWorker;
import com.s.session.ReaderService;
import com.app.statemachine.StateMachine;
import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.State;
import com.s.storage.StorageBackend;
import com.s.storage.StorageClient;
import com.s.storageservice.StorageService;
import com.s.storageworker.StorageWorker;
import com.s.sync.SyncService;

import java.util.List;

/**
 * Base class of the API methods. Registers the services with the
 * dispatcher and implements {@link CommandApi}.
 */
public abstract class ApiMediator
        extends ServiceBase
        implements CommandApi {

    public ServiceDirectory directory;

    /**
     * The reader configuration.
     */
    public ReaderConfig config;

    /**
     * The reader.
     */
    public CardReader reader;

    /**
     * The billing kernel's context: its stores hold the transaction's data.
     */
    protected KernelContext kernel;

    /**
     * Sends a command together with the commands to be mapped automatically.
     *
     * @param emvCommand The command to be executed.
     * @param autoMapCommands The commands to be mapped.
     */
    @Override
    public final void sendCommands(
            final CommandRegistry emvCommand,
            final List<CommandRegistry> autoMapCommands) {

        //@formatter:off
        FunctionService funcService = (FunctionService) ServiceBase.lookup(directory
                .functionServiceKey());

        // Both requests are built before anything is submitted, so a failing lookup or build sends
        // neither. Submission order decides which arrives first: the command goes ahead of its
        // mapping.
        Message
                commandRequest = funcService.createCommandRequest(this.getServiceAddress(), emvCommand);
        Message
                mappingRequest = funcService.createMappingRequest(this.getServiceAddress(), autoMapCommands);

        dispatcher.submit(commandRequest);
        dispatcher.submit(mappingRequest);
        //@formatter:on
    }

    /**
     * Sends a custom command to the pinpad.
     *
     * @param emvCommand The command to be executed.
     */
    @Override
    public final void sendCommand(final CommandRegistry emvCommand) throws ApiException {
        try {
            // Any failure, including a missing service, is reported as busy, and the original
            // cause is dropped.
            ProtocolStrategy func = (ProtocolStrategy) ServiceBase.lookup(directory
                    .protocolServiceKey());

            Message
                    cb = func.createRequest(this.getServiceAddress(), emvCommand);

            dispatcher.submit(cb);
            return;
        } catch (Exception e) {
            // Every exception maps to this single message.
            throw new ApiException("SDK is currently busy.");
        }
    }

    /**
     * @return The state machine of this mediator, starting in its start state.
     */
    @Override
    public final ProtocolMachine createStateMachine() {
        // The state machine gets an empty anonymous session and a fresh address id on each call,
        // so repeated calls never share state.
        ProtocolMachine machine = new StateMachine(new ReaderSession() {},
                new Address(AddressIds.next(), "API_MEDIATOR_STATE_MACHINE"));
        machine.addConnection(new State(new Address(AddressIds.next())));
        return machine;
    }

    /**
     * Creates and registers the services used by every API method.
     *
     * @param dispatcher The dispatcher the services are registered with.
     * @param directory The {@link ServiceDirectory} to be used.
     * @param reader The reader.
     * @param builderClient The builder client.
     * @param config The reader configuration.
     * @param card The card monitor.
     * @param clock The clock.
     * @param mode The execution mode passed to the base class.
     */
    public ApiMediator(
            Dispatcher dispatcher,
            ServiceDirectory directory,
            CardReader reader,
            BuilderClient builderClient,
            ReaderConfig config,
            CardMonitor card,
            Clock clock,
            ExecutionMode mode) {

        // Registers this mediator under the API key before any service exists; the dispatcher is
        // not started until the end of the constructor.
        super(dispatcher, directory.apiServiceKey(), null, null,
                mode);

        this.directory = directory;
        this.config = config;
        this.reader = reader;

        // Each service is created and its reference dropped; the constructor registers it with the
        // dispatcher, which keeps it reachable.
        new AsyncService(
                dispatcher,
                directory,
                ExecutionMode.ASYNC);

        new BuilderService(
                dispatcher,
                directory,
                builderClient,
                ExecutionMode.SYNC);

        new SyncService(
                dispatcher,
                directory,
                ExecutionMode.SYNC);

        new FunctionWorker(dispatcher, directory, ExecutionMode.ASYNC);

        new BillingSdkFactory(
                kernel = new KernelContext(dispatcher, directory, reader, ExecutionMode.ASYNC),
                directory,
                SdkLogger.create("ContactlessReaderSdk::core", BillingSdkFactory.class.getSimpleName(), "3.0.4")
        );

        new ReaderService(
                dispatcher, directory, reader, ExecutionMode.ASYNC);

        new ClockService(dispatcher, directory, clock, ExecutionMode.ASYNC);

        new ContactlessKernel(
                dispatcher, directory, ExecutionMode.ASYNC);

        StringUtilsWrapper shared = new StringUtilsWrapper();

        // The handshake service and worker share one client and wrapper, so both see the same
        // state; the record, storage and idempotency pairs below share theirs the same way.
        HandshakeClient
                handshakeClient = new HandshakeClient(shared,
                directory.handshakeServiceKey());

        new HandshakeService(
                dispatcher,
                directory,
                shared,
                handshakeClient,
                ExecutionMode.ASYNC
        );

        new HandshakeWorker(
                dispatcher,
                directory,
                shared,
                handshakeClient,
                ExecutionMode.ASYNC
        );

        RecordStore recordStore = new RecordStore();

        RecordClient recordClient = new RecordClient(recordStore, directory.recordServiceKey());

        new RecordService(dispatcher, directory, recordStore, recordClient, ExecutionMode.ASYNC);

        new RecordWorker(dispatcher, directory, recordStore, recordClient, ExecutionMode.ASYNC);

        StorageBackend storageBackend = new StorageBackend();

        StorageClient storageClient = new StorageClient(storageBackend, directory.storageServiceKey());

        new StorageService(dispatcher, directory, storageBackend, storageClient, ExecutionMode.ASYNC);

        new StorageWorker(dispatcher, directory, storageBackend, storageClient, ExecutionMode.ASYNC);

        // This abstract hook runs inside the base constructor, before subclass field initializers;
        // an override must not rely on its own fields. Services created after this point do not
        // exist yet while it runs.
        onInitialize();

        new CardService(dispatcher, directory, card, ExecutionMode.SYNC);

        DefaultIdempotencyCache idempotencyCache = new DefaultIdempotencyCache();

        IdempotencyClient idempotencyClient = new
                IdempotencyClient(idempotencyCache, directory.idempotencyServiceKey());

        new DigestProvider(
                dispatcher,
                directory, idempotencyCache, idempotencyClient,
                ExecutionMode.ASYNC
        );

        // Started last so no message is handled until every service is registered; moving this up
        // could route requests to services not yet created.
        dispatcher.start();
    }

    /**
     * Stops the ongoing transaction.
     *
     * @throws ApiException if the stop request cannot be submitted.
     */
    @Override
    public final void stop() throws ApiException {
        try {
            // Failures are wrapped in ApiException with a fixed message, and the cause is lost.
            ProtocolStrategy func = (ProtocolStrategy) ServiceBase.lookup(directory
                    .protocolServiceKey());

            Message
                    cb = func.createDefaultRequest(this.getServiceAddress());

            dispatcher.submit(cb);
            return;
        } catch (Exception e) {
            throw new ApiException("Unable to stop ongoing transaction");
        }
    }


    /**
     * @return A new participant for the address of this mediator.
     */
    @Override
    public final Participant createParticipant() {
        // Every call returns a new participant bound to this mediator's address.
        return new MachineState(this, getServiceAddress());
    }

    /**
     * Performs extra initializations required for each specific API method.
     */
    protected abstract void onInitialize();
}
