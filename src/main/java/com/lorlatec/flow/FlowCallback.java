package com.lorlatec.flow;

/**
 * The callback type of the steps that work on com.lorlatec.engine contexts.
 */
public interface FlowCallback<C> extends com.elvevo.chain.FlowCallback<C> {
}
