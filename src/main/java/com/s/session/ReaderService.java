package com.s.session;

import com.app.statemachine.ProtocolMachine;
import com.app.statemachine.State;
import com.app.statemachine.StateMachine;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.directory.ServiceDirectory;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.ez.CardReader;
import com.s.handlers.ExecuteCommandHandler;
import com.s.handlers.ReadResponseHandler;
import com.s.handlers.ReaderStatusHandler;
import com.sdk.session.SessionFactory;

/**
 * Service of the reader: executes C-APDUs on it, reads what it has pending and checks it is ready,
 * each answered to the request's source.
 */
public final class ReaderService extends ServiceBase {

    /** Request type: execute the C-APDU of an ApduPayload. */
    public static final Address EXECUTE = new Address(AddressIds.next(), "READER_EXECUTE");
    /** Request type: read the pending bytes. */
    public static final Address READ = new Address(AddressIds.next(), "READER_READ");
    /** Request type: check the reader. */
    public static final Address STATUS = new Address(AddressIds.next(), "READER_STATUS");

    private final CardReader reader;

    public ReaderService(final Dispatcher dispatcher, final ServiceDirectory directory, final CardReader reader,
                         final ExecutionMode mode) {
        super(dispatcher, directory.readerServiceKey(), null, null, mode);
        this.reader = reader;
    }

    @Override
    public ProtocolMachine createStateMachine() {
        Address ready = new Address(AddressIds.next(), "READER_READY");
        SessionFactory sessionFactory = new SessionFactory();
        ProtocolMachine machine = new StateMachine(new TerminalSession(reader), ready);
        machine.addConnection(new State(ready)
                .addHandler(EXECUTE, new ExecuteCommandHandler(dispatcher, sessionFactory))
                .addHandler(READ, new ReadResponseHandler(dispatcher, sessionFactory))
                .addHandler(STATUS, new ReaderStatusHandler(dispatcher, sessionFactory)));
        return machine.setTerminal(errorAnswer());
    }
}
