package com.s.l;

/**
 * The callback type of the steps that work on com.s.ee.ProcessingContext.
 */
public interface FlowCallback<C> extends com.elvevo.chain.FlowCallback<C> {
}
