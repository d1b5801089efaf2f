package com.lorlatec.chain;

/**
 * Told by a handler whether its input passed: success carries the input on, failure ends the flow.
 */
public interface FlowCallback<T> extends com.elvevo.chain.FlowCallback<T> {
    void onSuccess(T input);

    void onFailure();
}
