package com.core.unpredictable;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the terminal's unpredictable number (9F37, four bytes) for each transaction.
 */
public interface UnpredictableNumberGenerator {
    @NotNull
    byte[] generate();
}
