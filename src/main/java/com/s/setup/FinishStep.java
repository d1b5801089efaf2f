package com.s.setup;

/**
 * Last step of a configuration.
 */
public final class FinishStep implements ConfigStep {
}
