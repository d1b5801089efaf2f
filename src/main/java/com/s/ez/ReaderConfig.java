/*
 * Fluent reader configuration: each setter returns a ReaderConfig for chaining, and getFactory
 * hands back a ReaderFactory.
 */
package com.s.ez;

import java.util.Currency;

/**
 * Reader profile configuration interface
 *
 */
public interface ReaderConfig {

    ReaderConfig setValue(Currency currency);

    ReaderConfig setValue(byte[] id);

    ReaderConfig setKey(byte[] country);

    ReaderFactory getFactory();

    ReaderConfig setData(byte[] registry);
}
