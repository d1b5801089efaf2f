package com.s.ga;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;

/**
 * The events of the billing kernel: the message types its states handle.
 */
public final class KernelEvents {

    private final Address start = new Address(AddressIds.next(), "START");
    private final Address prepare = new Address(AddressIds.next(), "PREPARE");
    private final Address cancel = new Address(AddressIds.next(), "CANCEL");
    private final Address configure = new Address(AddressIds.next(), "CONFIGURE");
    private final Address resolve = new Address(AddressIds.next(), "RESOLVE");
    private final Address authorize = new Address(AddressIds.next(), "AUTHORIZE");
    private final Address confirm = new Address(AddressIds.next(), "CONFIRM");
    private final Address capture = new Address(AddressIds.next(), "CAPTURE");
    private final Address settle = new Address(AddressIds.next(), "SETTLE");
    private final Address complete = new Address(AddressIds.next(), "COMPLETE");
    private final Address finish = new Address(AddressIds.next(), "FINISH");
    private final Address update = new Address(AddressIds.next(), "UPDATE");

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
