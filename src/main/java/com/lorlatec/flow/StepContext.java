package com.lorlatec.flow;

import com.s.ee.FlowExecution;
import com.s.ee.UiOutcomeListener;
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;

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

    /** The reader's configuration (the CD-CVM data reads the terminal's capabilities from it). */
    ReaderConfiguration getConfig();

    default T getResult() {
        return ((FlowExecution<T>) this).getData();
    }
}
