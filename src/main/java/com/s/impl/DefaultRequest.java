package com.s.impl;

import com.jalraro.command.CommandRegistry;
import com.s.ez.Request;

/**
 * A request as {@link DefaultAccessoryBuilder} builds it: its tagged data, and the data and
 * signature given apart.
 */
final class DefaultRequest implements Request {

    final CommandRegistry registry;
    final byte[] data;
    final byte[] signature;

    DefaultRequest(final CommandRegistry registry, final byte[] data, final byte[] signature) {
        this.registry = registry;
        this.data = data;
        this.signature = signature;
    }
}
