package com.s.impl;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.ez.CommandBuilder;
import com.s.ez.CommandFactory;
import com.s.fa.CardScheme;
import com.s.fa.TransactionType;
import com.s.fa.VerificationType;

/**
 * Builds a command a transaction host sends with each request: tagged values, and the transaction
 * type (the host's data for the kernel, 9C, not sent to the card), verification, scheme, data, key,
 * payload and signature it is for.
 */
public final class DefaultCommandBuilder implements CommandBuilder {

    private final DefaultCommand command = new DefaultCommand();

    public DefaultCommandBuilder() {
    }

    /** A kernel's builder: its commands start with the transaction type (9C) of the kernel's tag data. */
    public DefaultCommandBuilder(final com.s.state.EmvSettings settings, final com.s.ez.TlvData tagData) {
        withTag(0x9C, tagData.getTransactionType());
    }

    @Override
    public CommandBuilder withTag(final int tag, final byte[] data) {
        command.registry.add(new CommandNode(tag, new ByteData(data)));
        return this;
    }

    @Override
    public CommandBuilder withVerification(final VerificationType verificationType) {
        command.verification = verificationType;
        return this;
    }

    @Override
    public CommandBuilder withScheme(final CardScheme cardScheme) {
        command.scheme = cardScheme;
        return this;
    }

    @Override
    public CommandBuilder withData(final byte[] data) {
        command.data = data;
        return this;
    }

    @Override
    public CommandBuilder withKey(final byte[] data) {
        command.key = data;
        return this;
    }

    @Override
    public CommandBuilder withType(final TransactionType type) {
        command.type = type;
        return this;
    }

    @Override
    public CommandBuilder withPayload(final byte[] data) {
        command.payload = data;
        return this;
    }

    @Override
    public CommandFactory build() {
        return command;
    }

    @Override
    public CommandBuilder withSignature(final byte[] data) {
        command.signature = data;
        return this;
    }

    /** A built command. */
    static final class DefaultCommand implements CommandFactory {
        final CommandRegistry registry = new CommandRegistry();
        VerificationType verification;
        CardScheme scheme;
        TransactionType type;
        byte[] data;
        byte[] key;
        byte[] payload;
        byte[] signature;
    }
}
