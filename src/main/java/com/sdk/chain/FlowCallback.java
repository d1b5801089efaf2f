package com.sdk.chain;

/**
 * What a handler reports to: complete() ends its chain, proceed(data) hands the data to the next.
 */
public interface FlowCallback<C> extends com.elvevo.chain.FlowCallback<C> {
    void complete();

    void proceed();

    default void proceed(Object data) {
        proceed();
    }

    // The name ChainStep links hand their data on with.
    default void next(C data) {
        proceed(data);
    }
}
