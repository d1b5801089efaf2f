package com.s.setup;

/**
 * One step of a reader configuration.
 */
public interface ConfigStep {
}
