package com.s.core;

import com.app.session.ReaderSession;
import com.app.statemachine.ProtocolMachine;
import com.s.addressing.Address;
import com.s.ez.CommandBuilder;
import com.s.ez.TlvData;
import com.s.kernel.KernelTagData;
import com.s.session.KernelDelegate;
import com.s.session.TagDataProvider;

import java.util.List;

/**
 * Base of a step kernel: its tag data provider, its root address, the session its handlers share,
 * the addresses of its parts and its delegate. A kernel makes its own state machine and command
 * builder.
 */
public abstract class KernelBase {

    protected final TagDataProvider dataProvider;
    protected final Address root;
    protected final ReaderSession context;
    protected final List<Address> parts;
    protected final KernelDelegate delegate;

    protected KernelBase(final TagDataProvider dataProvider, final Address root, final ReaderSession context,
                         final List<Address> parts, final KernelDelegate delegate) {
        this.dataProvider = dataProvider;
        this.root = root;
        this.context = context;
        this.parts = parts;
        this.delegate = delegate;
    }

    /** @return the kernel's tags as tag data, read from its provider's tag cache */
    public final TlvData getTagData() {
        return new KernelTagData(dataProvider);
    }

    public abstract CommandBuilder createCommandBuilder();

    public abstract ProtocolMachine createProtocolMachine();
}
