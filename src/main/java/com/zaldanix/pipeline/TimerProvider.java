package com.zaldanix.pipeline;

/**
 * Timers of a flow controller.
 */
public interface TimerProvider {
}
