package com.sdk.callback;

/**
 * The callback type of the pre-processing steps (com.s.ar).
 */
public interface FlowCallback<C> extends com.elvevo.chain.FlowCallback<C> {
}
