/*
 * Supplies a value fixed at construction, returning it for every execution without reading the
 * execution.
 */
package com.s.ee;

import org.jetbrains.annotations.NotNull;

public final class ValueProvider<Data> implements Provider2<Data> {

    @Override
    public final Data provide(@NotNull FlowExecution<Data> execution) {
        return value;
    }

    public ValueProvider(Data value) {
        this.value = value;
    }

    private final Data value;
}
