/*
 * Holds seven fixed boolean flags about card verification and CVM fallback, built once by
 * CdCvmMobileOnlyDataProvider and compared by value. Every field is public and final, so an
 * instance never changes after construction. equals, hashCode and toString each cover all seven
 * flags in the same order.
 */
package com.lorlatec.cdcvm;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CdCvmMobileOnlyData {

    /**
     * Set from the CCV status's performedAndFailed value; the next field takes its performed
     * value.
     */
    public final boolean isCcvPerformedAndFailed;
    public final boolean isCcvPerformed;
    /**
     * The provider fills this from the card processing requirements' hasSecondSecondary result,
     * not from a method of this name.
     */
    public final boolean isCvmFallbackToSignatureAllowed;
    public final boolean isSignatureSupported;
    public final boolean isCvmFallbackToNoCvmAllowed;
    /**
     * The provider fills this from the terminal configuration's capabilities, while the other
     * flags come from the card data or the transaction qualifiers.
     */
    public final boolean isNoCvmRequired;
    public final boolean isCvmRequired;

    public CdCvmMobileOnlyData(boolean isCcvPerformedAndFailed, boolean isCcvPerformed, boolean isCvmFallbackToSignatureAllowed, boolean isSignatureSupported, boolean isCvmFallbackToNoCvmAllowed, boolean isNoCvmRequired, boolean isCvmRequired) {
        this.isCcvPerformedAndFailed = isCcvPerformedAndFailed;
        this.isCcvPerformed = isCcvPerformed;
        this.isCvmFallbackToSignatureAllowed = isCvmFallbackToSignatureAllowed;
        this.isSignatureSupported = isSignatureSupported;
        this.isCvmFallbackToNoCvmAllowed = isCvmFallbackToNoCvmAllowed;
        this.isNoCvmRequired = isNoCvmRequired;
        this.isCvmRequired = isCvmRequired;
    }

    /**
     * Delegates to the public constructor with every flag false.
     */
    private CdCvmMobileOnlyData() {
        this(false, false, false, false, false, false, false);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // The same instance returns true at once. A null or any other type yields false, and
        // because the class is final the instanceof test admits only this exact class.
        if (this != o) {
            if (o instanceof CdCvmMobileOnlyData) {
                CdCvmMobileOnlyData billingOnly = (CdCvmMobileOnlyData) o;
                if (this.isCcvPerformedAndFailed == billingOnly.isCcvPerformedAndFailed &&
                        this.isCcvPerformed == billingOnly.isCcvPerformed &&
                        this.isCvmFallbackToSignatureAllowed == billingOnly.isCvmFallbackToSignatureAllowed &&
                        this.isSignatureSupported == billingOnly.isSignatureSupported &&
                        this.isCvmFallbackToNoCvmAllowed == billingOnly.isCvmFallbackToNoCvmAllowed &&
                        this.isNoCvmRequired == billingOnly.isNoCvmRequired &&
                        this.isCvmRequired == billingOnly.isCvmRequired) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the flags into base-31 digits of 0 or 1, with the first flag highest. Only
        // isCvmRequired true gives 1, only isCcvPerformedAndFailed true gives 887503681, and all
        // seven true gives 917087137, so the result never overflows an int and equal objects
        // always hash equally.
        int result = this.isCcvPerformedAndFailed ? 1 : 0;
        result = result * 31 + (this.isCcvPerformed ? 1 : 0);
        result = result * 31 + (this.isCvmFallbackToSignatureAllowed ? 1 : 0);
        result = result * 31 + (this.isSignatureSupported ? 1 : 0);
        result = result * 31 + (this.isCvmFallbackToNoCvmAllowed ? 1 : 0);
        result = result * 31 + (this.isNoCvmRequired ? 1 : 0);
        result = result * 31 + (this.isCvmRequired ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        return "CdCvmMobileOnlyData(isCcvPerformedAndFailed=" + this.isCcvPerformedAndFailed + ", isCcvPerformed=" + this.isCcvPerformed + ", isCvmFallbackToSignatureAllowed=" + this.isCvmFallbackToSignatureAllowed + ", isSignatureSupported=" + this.isSignatureSupported + ", isCvmFallbackToNoCvmAllowed=" + this.isCvmFallbackToNoCvmAllowed + ", isNoCvmRequired=" + this.isNoCvmRequired + ", isCvmRequired=" + this.isCvmRequired + ")";
    }
}
