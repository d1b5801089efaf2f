package com.lorlatec.flow;

import com.s.ee.FlowExecution;
import com.s.ee.UiOutcomeListener;

/**
 * The context the com.lorlatec GPO steps work on: the members they call. The flow engine
 * implements it; getResult() is the flow's data.
 */
public interface StepContext<T> extends UiOutcomeListener, com.sdk.flow.StepContext<T> {
    void proceed();

    /** Skips the step: the flow goes on with its next step. */
    default void skip() {
        proceed();
    }

    default T getResult() {
        return ((FlowExecution<T>) this).getData();
    }
}
