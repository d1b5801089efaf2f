package com.lorlatec.callback;

/**
 * The callback type of the steps that work on com.lorlatec.flow.StepContext.
 */
public interface FlowCallback<C> extends com.elvevo.chain.FlowCallback<C> {
}
