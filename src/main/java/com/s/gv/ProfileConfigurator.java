/*
 * Collects the reader profile's settings through a fluent ReaderConfig; each setter stores its
 * argument as given and returns this same object. It is also its own ReaderFactory, so the factory
 * a builder takes sees every value set, before or after getFactory.
 */
package com.s.gv;

import com.s.ez.ReaderConfig;
import com.s.ez.ReaderFactory;

import java.util.Currency;

/**
 * The reader profile being configured; {@link #getFactory()} hands it on as the reader factory
 * a transaction builder takes.
 */
public final class ProfileConfigurator implements ReaderConfig, ReaderFactory {

    public Currency currency;
    public byte[] id;
    public byte[] country;
    public byte[] data;

    @Override
    public ReaderConfig setValue(final Currency currency) {
        this.currency = currency;
        return this;
    }

    @Override
    public ReaderConfig setValue(final byte[] id) {
        this.id = id;
        return this;
    }

    @Override
    public ReaderConfig setKey(final byte[] country) {
        // setKey keeps its argument as the country bytes.
        this.country = country;
        return this;
    }

    @Override
    public ReaderFactory getFactory() {
        return this;
    }

    @Override
    public ReaderConfig setData(final byte[] registry) {
        this.data = registry;
        return this;
    }
}
