package com.lorlatec.listener;

/**
 * The callback type of the workflow steps (com.s.ck, com.s.workflow), which work on com.sdk.flow.FlowContext.
 */
public interface StepListener<C> extends com.elvevo.chain.FlowCallback<C> {
}
