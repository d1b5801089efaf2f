package com.s.callback;

/**
 * The callback type of the steps that work on com.s.flow contexts.
 */
public interface FlowCallback<C> extends com.elvevo.chain.FlowCallback<C> {
}
