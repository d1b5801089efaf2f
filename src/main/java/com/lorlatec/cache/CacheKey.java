package com.lorlatec.cache;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * What cached processing parameters belong to: the candidate's identifier, the terminal's and the
 * kernel's configuration. Two keys are equal when all three are.
 */
public final class CacheKey {
    @Nullable
    private final String candidate;
    @Nullable
    private final Object terminalConfiguration;
    @Nullable
    private final Object kernelConfiguration;

    public CacheKey(@Nullable String candidate, @Nullable Object terminalConfiguration, @Nullable Object kernelConfiguration) {
        this.candidate = candidate;
        this.terminalConfiguration = terminalConfiguration;
        this.kernelConfiguration = kernelConfiguration;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof CacheKey)) return false;
        CacheKey that = (CacheKey) other;
        return Objects.equals(candidate, that.candidate) && Objects.equals(terminalConfiguration, that.terminalConfiguration)
                && Objects.equals(kernelConfiguration, that.kernelConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(candidate, terminalConfiguration, kernelConfiguration);
    }
}
