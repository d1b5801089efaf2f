package com.elvevo.chain;

/**
 * What a step reports to. Each step form names its own callback type; all of them extend this one
 * and the engine implements them all.
 */
public interface FlowCallback<C> {
}
