package com.s.ga;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;

/**
 * The events of the billing kernel: the message types its states handle, the same for every set.
 */
public final class KernelEvents {

    private static final Address start = new Address(AddressIds.next(), "START");
    private static final Address prepare = new Address(AddressIds.next(), "PREPARE");
    private static final Address cancel = new Address(AddressIds.next(), "CANCEL");
    private static final Address configure = new Address(AddressIds.next(), "CONFIGURE");
    private static final Address resolve = new Address(AddressIds.next(), "RESOLVE");
    private static final Address authorize = new Address(AddressIds.next(), "AUTHORIZE");
    private static final Address confirm = new Address(AddressIds.next(), "CONFIRM");
    private static final Address capture = new Address(AddressIds.next(), "CAPTURE");
    private static final Address settle = new Address(AddressIds.next(), "SETTLE");
    private static final Address complete = new Address(AddressIds.next(), "COMPLETE");
    private static final Address finish = new Address(AddressIds.next(), "FINISH");
    private static final Address update = new Address(AddressIds.next(), "UPDATE");

    public Address start() {
        return start;
    }

    public Address prepare() {
        return prepare;
    }

    public Address cancel() {
        return cancel;
    }

    public Address configure() {
        return configure;
    }

    public Address resolve() {
        return resolve;
    }

    public Address authorize() {
        return authorize;
    }

    public Address confirm() {
        return confirm;
    }

    public Address capture() {
        return capture;
    }

    public Address settle() {
        return settle;
    }

    public Address complete() {
        return complete;
    }

    public Address finish() {
        return finish;
    }

    public Address update() {
        return update;
    }
}
