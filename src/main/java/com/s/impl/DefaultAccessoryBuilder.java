/*
 * Builds a request by adding tagged nodes to the registry returned by copy(), then passing that
 * registry, with the data and signature bytes, to DefaultRequest.
 */
package com.s.impl;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ByteData;
import com.s.ez.AccessoryBuilder;
import com.s.ez.Request;
import com.s.fa.TransactionType;

/**
 * Builds a request from a copy of the SDK's command registry: tagged values, the transaction type
 * (9C), and the data and signature.
 */
public final class DefaultAccessoryBuilder implements AccessoryBuilder {

    private final CommandRegistry registry;
    private byte[] data;
    private byte[] signature;

    public DefaultAccessoryBuilder(final CommandRegistry registry) {
        // The builder works on the result of copy(), never on the registry passed in.
        this.registry = registry.copy();
    }

    @Override
    public AccessoryBuilder withType(final TransactionType typeOfTransaction) {
        // The transaction type goes in under tag 0x9C as a single byte taken from
        // TransactionCodes.
        return withTagged(0x9C, new byte[]{TransactionCodes.of(typeOfTransaction)});
    }

    @Override
    public AccessoryBuilder withTagged(final int tag, final byte[] data) {
        registry.add(new CommandNode(tag, new ByteData(data)));
        return this;
    }

    @Override
    public AccessoryBuilder withData(final byte[] data) {
        this.data = data;
        return this;
    }

    @Override
    public Request build() {
        // Data and signature stay null unless they were set before build is called.
        return new DefaultRequest(registry, data, signature);
    }

    @Override
    public AccessoryBuilder withSignature(final byte[] signature) {
        this.signature = signature;
        return this;
    }
}
