/*
 * Immutable value of seven booleans that SignatureAndNoCvmDataProvider derives from qualifier
 * bits, terminal qualifiers and terminal configuration. Its equals, hashCode and toString all work
 * over all seven fields.
 */
package com.gardatia.signature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignatureAndNoCvmData {
    public final boolean signatureRequired;
    public final boolean signatureSupported;
    public final boolean cvmFallbackToSignatureAllowed;
    public final boolean cdCvmSupported;
    public final boolean cvmFallbackToNoCvmAllowed;
    public final boolean noCvmRequired;
    public final boolean cdCvmPerformed;

    /**
     * All seven parameters are positional booleans, so a swapped argument still compiles; the
     * provider passes them in exactly this order.
     */
    public SignatureAndNoCvmData(
            boolean isSignatureRequired,
            boolean isSignatureSupported,
            boolean isCvmFallbackToSignatureAllowed,
            boolean isCdCvmSupported,
            boolean isCvmFallbackToNoCvmAllowed,
            boolean isNoCvmRequired,
            boolean isCdCvmPerformed
    ) {
        signatureRequired = isSignatureRequired;
        signatureSupported = isSignatureSupported;
        cvmFallbackToSignatureAllowed = isCvmFallbackToSignatureAllowed;
        cdCvmSupported = isCdCvmSupported;
        cvmFallbackToNoCvmAllowed = isCvmFallbackToNoCvmAllowed;
        noCvmRequired = isNoCvmRequired;
        cdCvmPerformed = isCdCvmPerformed;
    }

    private SignatureAndNoCvmData() {
        // Yields an instance with every flag false.
        this(false, false, false, false, false, false, false);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // The same reference is equal at once. Otherwise null or another type fails instanceof and
        // returns false, and a same-type object is equal only if all seven fields match.
        if (this != o) {
            if (o instanceof SignatureAndNoCvmData) {
                SignatureAndNoCvmData other = (SignatureAndNoCvmData) o;
                if (signatureRequired == other.signatureRequired &&
                        signatureSupported == other.signatureSupported &&
                        cvmFallbackToSignatureAllowed == other.cvmFallbackToSignatureAllowed &&
                        cdCvmSupported == other.cdCvmSupported &&
                        cvmFallbackToNoCvmAllowed == other.cvmFallbackToNoCvmAllowed &&
                        noCvmRequired == other.noCvmRequired &&
                        cdCvmPerformed == other.cdCvmPerformed) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Each flag becomes a base-31 digit of 0 or 1, most significant first. Only cdCvmPerformed
        // set gives 1, only signatureRequired gives 31^6 = 887503681, and all set gives 917087137,
        // so the int never overflows and each of the 128 combinations gets its own hash.
        int result = signatureRequired != false ? 1 : 0;
        result *= 31;
        result += signatureSupported != false ? 1 : 0;
        result *= 31;
        result += cvmFallbackToSignatureAllowed != false ? 1 : 0;
        result *= 31;
        result += cdCvmSupported != false ? 1 : 0;
        result *= 31;
        result += cvmFallbackToNoCvmAllowed != false ? 1 : 0;
        result *= 31;
        result += noCvmRequired != false ? 1 : 0;
        result *= 31;
        result += cdCvmPerformed != false ? 1 : 0;
        return result;
    }

    @NotNull
    @Override
    public final String toString() {
        // Labels use the constructor parameter names with their is prefix, not the field names.
        return "SignatureAndNoCvmData(isSignatureRequired=" + signatureRequired + ", isSignatureSupported=" + signatureSupported + ", isCvmFallbackToSignatureAllowed=" + cvmFallbackToSignatureAllowed + ", isCdCvmSupported=" + cdCvmSupported + ", isCvmFallbackToNoCvmAllowed=" + cvmFallbackToNoCvmAllowed + ", isNoCvmRequired=" + noCvmRequired + ", isCdCvmPerformed=" + cdCvmPerformed + ")";
    }
}
