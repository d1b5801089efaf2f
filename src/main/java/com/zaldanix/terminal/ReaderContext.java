package com.zaldanix.terminal;

import com.s.addressing.Address;
import com.s.dispatch.Dispatcher;

/**
 * The terminal a flow controller runs in: its dispatcher and its base state.
 */
public interface ReaderContext {

    Dispatcher getDispatcher();

    Address getBaseState();
}
