package com.sdk.chain;

import com.lorlatec.chain.StepHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

    // The forms OdaVerificationStep builds with: a ChainStep, a StepHandler (success goes on,
    // failure ends the chain) and a last block.
    public ChainBuilder<T> then(ChainStep<T> step) {
        return add((completion, data) -> step.handle((FlowCallback<T>) completion, (T) data));
    }

    public ChainBuilder<T> then(StepHandler<T> handler) {
        return add((completion, data) -> handler.handle(new com.lorlatec.chain.FlowCallback<T>() {
            @Override
            public void onSuccess(T input) {
                completion.proceed(input);
            }

            @Override
            public void onFailure() {
                completion.complete();
            }
        }, (T) data));
    }

    public ChainBuilder<T> then(Function1<? super T, Unit> last) {
        return add((completion, data) -> last.invoke((T) data));
    }

    public void start(T data) {
        run(data);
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
