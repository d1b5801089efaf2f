package com.s.commands;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.fd.DataLengthCommand;
import com.s.fd.IntCommand;
import com.s.fd.PairCommand;
import com.s.fd.TripleDataCommand;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.zaldanix.message.ProcessMessageBuilder;

/**
 * Builds the kernel's remote data operations as messages: the operation is the message type, the
 * kernel asking is the source, the service that serves them (this builder's address unless given) the
 * target, the operation's data the payload.
 */
public class CommandBuilder extends ProcessMessageBuilder {

    public static final Address PAYLOAD = new Address(AddressIds.next(), "PAYLOAD");
    public static final Address CHECK = new Address(AddressIds.next(), "CHECK");
    public static final Address PROCESS = new Address(AddressIds.next(), "PROCESS");
    public static final Address VERIFY = new Address(AddressIds.next(), "VERIFY");
    public static final Address PARSE = new Address(AddressIds.next(), "PARSE");
    public static final Address TRANSFORM = new Address(AddressIds.next(), "TRANSFORM");

    private final Address service;

    public CommandBuilder(final Address address) {
        this(address, address);
    }

    public CommandBuilder(final Address address, final Address service) {
        super(address);
        this.service = service;
    }

    private Message request(final Address type, final Address kernelId, final Object payload) {
        MessageBuilder builder = new MessageBuilder();
        builder.type = type;
        builder.source = kernelId;
        builder.target = service;
        builder.payload = payload;
        return builder.build();
    }

    public Message payloadCommand(final Address kernelId, final int length) {
        return request(PAYLOAD, kernelId, new IntCommand(length));
    }

    public Message checkCommand(final Address kernelId, final byte[] track2, final byte[] arc, final byte[] div) {
        return request(CHECK, kernelId, new TripleDataCommand(track2, arc, div));
    }

    public Message processCommand(final Address kernelId, final byte[] dataAuth, final byte[] ipn, final byte[] odaData) {
        return request(PROCESS, kernelId, new TripleDataCommand(dataAuth, ipn, odaData));
    }

    public Message verifyCommand(final Address kernelId, final byte[] apduData, final byte[] odaData) {
        return request(VERIFY, kernelId, new PairCommand(apduData, odaData));
    }

    public Message parseCommand(final Address kernelId, final byte[] odaData, final byte[] ipn) {
        return request(PARSE, kernelId, new PairCommand(odaData, ipn));
    }

    public Message transformCommand(final Address kernelId, final byte[] challenge, final int offset, final int length) {
        return request(TRANSFORM, kernelId, new DataLengthCommand(challenge, offset, length));
    }
}
