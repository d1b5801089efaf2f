package com.elvevo.chain;

import org.jetbrains.annotations.NotNull;

/**
 * One step of a chain. The engine runs it by dispatch, passing itself both as the callback and as
 * the context the step works on.
 */
public interface Step<C> {
    void dispatch(@NotNull FlowCallback<? super C> callback, Object context);
}
