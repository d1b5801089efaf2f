package com.zaldanix.message;

import com.jalraro.command.CommandRegistry;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.CommandPayload;

/**
 * Base of the message builders, each one identified by a {@link Address}.
 */
public abstract class ProcessMessageBuilder {

    /** The types of a kernel's request: its data on the way, or its final outcome. */
    public static final Address DATA = new Address(AddressIds.next(), "KERNEL_DATA");
    public static final Address OUTCOME = new Address(AddressIds.next(), "KERNEL_OUTCOME");

    /**
     * Shared by all callers with no synchronization.
     */
    public static int callCount;

    public static int threadId;

    public Address build;

    /**
     * Returns the calling thread's id; the stored id is refreshed once every 5782858 calls.
     * @return the calling thread's id
     */
    public static int currentThreadId() {
        // callCount starts at 0, so the first call reads the thread id. After that it is refreshed
        // once every 5782858 calls.
        if (callCount % 5782858 == 0) {
            threadId = android.os.Process.myTid();
        }
        callCount++;
        return android.os.Process.myTid();
    }

    /**
     * Constructor.
     * @param build state index identifying this builder
     */
    public ProcessMessageBuilder(final Address build) {
        this.build = build;
    }

    /**
     * ProcessMessageBuilder type identification.
     * @return ProcessMessageBuilder type
     */
    public Address getBuild() {
        return build;
    }

    /**
     * A message of this builder's type, from it to the given target.
     */
    public Message build(final Address target) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = build;
        builder.source = build;
        builder.target = target;
        return builder.build();
    }

    /**
     * A kernel's outcome (or its answer so far, when not final) from the kernel to this builder.
     */
    public com.s.messaging.Message createAccessoriesRequest(final Address destination,
            final com.jalraro.command.CommandRegistry registry, final boolean isFinal) {
        com.s.messaging.MessageBuilder builder = new com.s.messaging.MessageBuilder();
        builder.type = build;
        builder.source = destination;
        builder.target = build;
        builder.payload = new com.s.payloads.ResponsePayload(registry, isFinal);
        return builder.build();
    }

    /**
     * The kernel's request to this builder: its tags (none when null), final or not.
     * @param kernel the kernel asking
     */
    public Message createSaasRequest(final Address kernel, final CommandRegistry commands, final boolean isFinal) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = isFinal ? OUTCOME : DATA;
        builder.source = kernel;
        builder.target = build;
        builder.payload = new CommandPayload(commands != null ? commands : new CommandRegistry());
        return builder.build();
    }
}
