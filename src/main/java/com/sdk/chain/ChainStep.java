package com.sdk.chain;

import org.jetbrains.annotations.NotNull;

/**
 * A link of a ChainBuilder's chain over data of type T: it hands the data on by next(), or ends
 * the chain by not doing so.
 */
public interface ChainStep<T> {
    void handle(@NotNull FlowCallback<T> chain, T value);
}
