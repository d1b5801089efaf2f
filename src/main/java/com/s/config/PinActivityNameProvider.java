/*
 * Supplies a non-null activity name string through its single method.
 */
package com.s.config;

import org.jetbrains.annotations.NotNull;

public interface PinActivityNameProvider {
    @NotNull
    String getPinActivityName();
}
