package com.s.flow;

/**
 * The context com.s.step steps work on: the members they call. The flow engine implements it.
 */
public interface StepContext<Data> {
    void proceed();
}
