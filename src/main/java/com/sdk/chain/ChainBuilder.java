package com.sdk.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of handlers run at once over one piece of data: each handler either hands the data on to
 * the next (proceed) or ends the chain (complete).
 */
public final class ChainBuilder<T> {
    private final List<ChainHandler> handlers = new ArrayList<>();

    public ChainBuilder<T> add(ChainHandler handler) {
        handlers.add(handler);
        return this;
    }

    public ChainBuilder<T> build() {
        return this;
    }

    public void run(T data) {
        run(0, data);
    }

    private void run(int index, Object data) {
        if (index >= handlers.size()) return;
        handlers.get(index).process(new FlowCallback<Object>() {
            @Override
            public void complete() {
            }

            @Override
            public void proceed() {
                run(index + 1, data);
            }

            @Override
            public void proceed(Object next) {
                run(index + 1, next);
            }
        }, data);
    }
}
