package com.lorlatec.chain;

import com.elvevo.chain.Step;

import org.jetbrains.annotations.NotNull;

/**
 * A step that answers through FlowCallback.onSuccess/onFailure; run in a chain like any step.
 */
public interface StepHandler<K> extends Step<K> {
    void handle(@NotNull FlowCallback<? super K> callback, K input);

    @Override
    default void dispatch(@NotNull com.elvevo.chain.FlowCallback<? super K> callback, Object context) {
        handle((FlowCallback<? super K>) callback, (K) context);
    }
}
