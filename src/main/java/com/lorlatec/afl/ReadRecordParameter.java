/*
 * Immutable value object holding the five integers for one record-read request, built by
 * ApplicationFileLocatorCheck from one four-byte AFL entry. equals, hashCode and toString all use
 * the same five fields, so two instances built from identical entry bytes compare equal and hash
 * alike.
 */
package com.lorlatec.afl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadRecordParameter {
    public final int referenceControlParameter;
    public final int startRecord;
    public final int endRecord;
    public final int shortFileIndicator;
    /**
     * Filled from the fourth byte of the AFL entry, as read by ApplicationFileLocatorCheck.
     */
    public final int odaRecordsCount;

    public ReadRecordParameter(
            int referenceControlParameter,
            int startRecord,
            int endRecord,
            int shortFileIndicator,
            int odaRecordsCount) {
        this.referenceControlParameter = referenceControlParameter;
        this.startRecord = startRecord;
        this.endRecord = endRecord;
        this.shortFileIndicator = shortFileIndicator;
        this.odaRecordsCount = odaRecordsCount;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // The identity check comes first, so an object always equals itself. Otherwise, any other
        // type or any differing field returns false.
        if (this != other) {
            if (other instanceof ReadRecordParameter) {
                ReadRecordParameter that = (ReadRecordParameter) other;
                if (referenceControlParameter == that.referenceControlParameter &&
                        startRecord == that.startRecord &&
                        endRecord == that.endRecord &&
                        shortFileIndicator == that.shortFileIndicator &&
                        odaRecordsCount == that.odaRecordsCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to 31^4*referenceControlParameter + 31^3*startRecord + 31^2*endRecord +
        // 31*shortFileIndicator + odaRecordsCount, wrapping on int overflow. For example, with
        // fields 20,1,2,2,0 the result is 18470420 + 29791 + 1922 + 62 + 0 = 18502195.
        return Integer.hashCode(odaRecordsCount) +
                (31
                        * (31
                        * (31 * (31 * Integer.hashCode(referenceControlParameter) + Integer.hashCode(startRecord))
                        + Integer.hashCode(endRecord))
                        + Integer.hashCode(shortFileIndicator)));
    }

    @NotNull
    @Override
    public final String toString() {
        return "ReadRecordParameter(referenceControlParameter=" + referenceControlParameter + ", startRecord=" + startRecord + ", endRecord=" + endRecord + ", shortFileIndicator=" + shortFileIndicator + ", odaRecordsCount=" + odaRecordsCount + ")";
    }
}
