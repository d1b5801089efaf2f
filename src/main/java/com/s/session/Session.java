package com.s.session;

import com.s.addressing.Address;

/**
 * Session of a kernel's card states: the kernel's addresses, the reader channel its commands go
 * to, the state the machine moves to after a command, and the relay resistance exchange's retry
 * count and sending time.
 */
public class Session extends com.zaldanix.session.TransactionSession {

    /** The kernel the session runs for: the key of its request builder and its own address. */
    public static final class Terminal {
        private final Address kernelId;
        private final Address parameters;

        public Terminal(final Address kernelId, final Address parameters) {
            this.kernelId = kernelId;
            this.parameters = parameters;
        }

        public Address kernelId() {
            return kernelId;
        }

        public Address getParameters() {
            return parameters;
        }
    }

    /** An address the session points at. */
    public static final class Pointer {
        private Address current;

        public Pointer(final Address current) {
            this.current = current;
        }

        public Address current() {
            return current;
        }
    }

    public final Terminal terminal;
    public final Pointer channel;
    public final Pointer pending;
    public int retryCount;
    public long sentAt;

    /** The kernel's own address is its destination, the builder's key its process key, the channel its command target. */
    public Session(final Terminal terminal, final Address channel, final Address pending) {
        super(new Routing(terminal.getParameters(), terminal.kernelId(), null), new Request(channel, null), null);
        this.terminal = terminal;
        this.channel = new Pointer(channel);
        this.pending = new Pointer(pending);
    }
}
