package com.s.state;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;

/**
 * The settings a kernel context is built with (KernelContext keeps them for its kernel): the
 * message types of the error, result, completion and final states, which the kernel's machine
 * hands to their handlers.
 */
public final class EmvSettings {

    public final Address errorState = new Address(AddressIds.next(), "ERROR");
    public final Address resultState = new Address(AddressIds.next(), "RESULT");
    public final Address completionState = new Address(AddressIds.next(), "COMPLETION");
    public final Address finalState = new Address(AddressIds.next(), "FINAL");
}
