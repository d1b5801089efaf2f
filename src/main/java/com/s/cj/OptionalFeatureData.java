/*
 * Immutable value of three feature-support flags. They are filled from a CombinationConfiguration,
 * or all false through the no-argument constructor. Both public constructors funnel into the
 * private one. equals, hashCode and toString cover exactly those three flags, so instances with
 * equal flags are interchangeable as map or set keys.
 */
package com.s.cj;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OptionalFeatureData {
    public final boolean dataStorageSupported, extendedLoggingSupported, tearingRecoverySupported;

    private OptionalFeatureData(boolean dataStorage, boolean extendedLogging, boolean tearingRecovery) {
        dataStorageSupported = dataStorage;
        extendedLoggingSupported = extendedLogging;
        tearingRecoverySupported = tearingRecovery;
    }

    public OptionalFeatureData() {
        this(false, false, false);
    }

    public OptionalFeatureData(@NotNull CombinationConfiguration config) {
        this(config.getDataStorageSupported(), config.getExtendedLoggingSupported(), config.getTearingRecoverySupported());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once. Anything else, including null or another class,
        // must match all three flags.
        if (this != other) {
            if (other instanceof OptionalFeatureData) {
                OptionalFeatureData ref = (OptionalFeatureData) other;
                if (this.dataStorageSupported == ref.dataStorageSupported &&
                        this.extendedLoggingSupported == ref.extendedLoggingSupported &&
                        this.tearingRecoverySupported == ref.tearingRecoverySupported) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each flag adds 0 or 1 in a base-31 fold. For example, true, false, true gives
        // (1*31+0)*31+1 = 962.
        int result = this.dataStorageSupported ? 1 : 0;
        result = result * 31 + (this.extendedLoggingSupported ? 1 : 0);
        result = result * 31 + (this.tearingRecoverySupported ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "OptionalFeatureData(dataStorageSupported=" + this.dataStorageSupported + ", extendedLoggingSupported=" + this.extendedLoggingSupported + ", tearingRecoverySupported=" + this.tearingRecoverySupported + ")";
    }
}
