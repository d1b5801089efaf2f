package com.sdk.chain;

/**
 * One link of a ChainBuilder's chain.
 */
public interface ChainHandler {
    void process(FlowCallback completion, Object data);
}
