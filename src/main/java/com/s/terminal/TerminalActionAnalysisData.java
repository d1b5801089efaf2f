/*
 * Holds an immutable set of fourteen boolean flags that the flow handlers read to choose between
 * decline, going online, an interface switch, PID-limit handling, or proceeding. equals, hashCode
 * and toString cover every flag in declaration order. A static helper caches a Runtime free-memory
 * reading.
 */
package com.s.terminal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TerminalActionAnalysisData {
    /**
     * Read by AacHandler; when true, the other AAC-related flags decide between PID-limit handling
     * and decline.
     */
    public final boolean isAAC;
    public final boolean pidLimitReached;
    /**
     * A true value blocks both AacHandler's PID-limit path and TcHandler's direct proceed.
     */
    public final boolean offlineDataAuthenticationWasNotPerformed;
    public final boolean cdaFailed;
    /**
     * Read by TcHandler, which inspects the authentication and fallback flags only when this is
     * true.
     */
    public final boolean isTc;
    /**
     * TcHandler checks this before processOnlineIfCdaFailed, so this one wins when both are true.
     */
    public final boolean switchOtherInterfaceIfOdaFailed;
    public final boolean processOnlineIfCdaFailed;
    /**
     * This flag and the next two each cause CardStatusHandler to decline.
     */
    public final boolean requestedServiceNotAllowedForCardProduct;
    public final boolean cardAppearsOnTerminalExceptionFile;
    public final boolean iccDataMissing;
    public final boolean expiredApplication;
    /**
     * ExpiredApplicationHandler reads these two options only when expiredApplication is true.
     */
    public final boolean declineIfCardExpired;
    public final boolean processOnlineIfCardExpired;
    public final boolean applicationNotEffectiveYet;

    /**
     * Arguments are stored in field order. TerminalActionAnalysisDataProvider passes them
     * positionally, so reordering the parameters would swap flags without any compile error.
     */
    public TerminalActionAnalysisData(
            final boolean isAAC, 
            final boolean pidLimitReached, 
            final boolean offlineDataAuthenticationWasNotPerformed, 
            final boolean cdaFailed, 
            final boolean isTc, 
            final boolean switchOtherInterfaceIfOdaFailed, 
            final boolean processOnlineIfCdaFailed, 
            final boolean requestedServiceNotAllowedForCardProduct, 
            final boolean cardAppearsOnTerminalExceptionFile, 
            final boolean iccDataMissing, 
            final boolean expiredApplication, 
            final boolean declineIfCardExpired, 
            final boolean processOnlineIfCardExpired, 
            final boolean applicationNotEffectiveYet
    ) {
        this.isAAC = isAAC;
        this.pidLimitReached = pidLimitReached;
        this.offlineDataAuthenticationWasNotPerformed = offlineDataAuthenticationWasNotPerformed;
        this.cdaFailed = cdaFailed;
        this.isTc = isTc;
        this.switchOtherInterfaceIfOdaFailed = switchOtherInterfaceIfOdaFailed;
        this.processOnlineIfCdaFailed = processOnlineIfCdaFailed;
        this.requestedServiceNotAllowedForCardProduct = requestedServiceNotAllowedForCardProduct;
        this.cardAppearsOnTerminalExceptionFile = cardAppearsOnTerminalExceptionFile;
        this.iccDataMissing = iccDataMissing;
        this.expiredApplication = expiredApplication;
        this.declineIfCardExpired = declineIfCardExpired;
        this.processOnlineIfCardExpired = processOnlineIfCardExpired;
        this.applicationNotEffectiveYet = applicationNotEffectiveYet;
    }

    /**
     * The counter and cached value are static, so every caller of sampleFreeMemory shares them
     * rather than each instance having its own.
     */
    public static int sampleCounter;
    public static int freeMemoryCache;

    /**
     * Refreshes the cache from Runtime.freeMemory() when the counter, read before the increment,
     * is a multiple of the modulus, and otherwise returns the last cached value. With the counter
     * starting at 0, the first call reads fresh and the call at counter 1 returns that cache
     * unchanged.
     */
    public static int sampleFreeMemory() {
        int current = sampleCounter;
        int remainder = current % 8390549;
        sampleCounter = current + 1;
        if (remainder != 0) {
            return freeMemoryCache;
        }
        // The long from freeMemory() is narrowed to int, keeping only its low 32 bits.
        freeMemoryCache = (int) Runtime.getRuntime().freeMemory();
        return freeMemoryCache;
    }

    @Override
    public final boolean equals(@Nullable final Object other) {
        // Identity short-circuits to true; a null or a different type fails the instanceof test
        // and returns false.
        if (this == other) {
            return true;
        }
        else if (!(other instanceof TerminalActionAnalysisData)) {
            return false;
        }
        final TerminalActionAnalysisData data = (TerminalActionAnalysisData) other;
        // Flags are compared in declaration order and the first mismatch returns false, so equal
        // objects agree on all fourteen flags.
        if (isAAC != data.isAAC) {
            return false;
        }
        else if (pidLimitReached != data.pidLimitReached) {
            return false;
        }
        else if (offlineDataAuthenticationWasNotPerformed != data.offlineDataAuthenticationWasNotPerformed) {
            return false;
        }
        else if (cdaFailed != data.cdaFailed) {
            return false;
        }
        else if (isTc != data.isTc) {
            return false;
        }
        else if (switchOtherInterfaceIfOdaFailed != data.switchOtherInterfaceIfOdaFailed) {
            return false;
        }
        else if (processOnlineIfCdaFailed != data.processOnlineIfCdaFailed) {
            return false;
        }
        else if (requestedServiceNotAllowedForCardProduct != data.requestedServiceNotAllowedForCardProduct) {
            return false;
        }
        else if (cardAppearsOnTerminalExceptionFile != data.cardAppearsOnTerminalExceptionFile) {
            return false;
        }
        else if (iccDataMissing != data.iccDataMissing) {
            return false;
        }
        else if (expiredApplication != data.expiredApplication) {
            return false;
        }
        else if (declineIfCardExpired != data.declineIfCardExpired) {
            return false;
        }
        else if (processOnlineIfCardExpired != data.processOnlineIfCardExpired) {
            return false;
        }
        else if (applicationNotEffectiveYet != data.applicationNotEffectiveYet) {
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds each flag, as 0 or 1, into a base-31 polynomial with the first flag weighted
        // highest. For example, only applicationNotEffectiveYet true gives 1, and only
        // processOnlineIfCardExpired true gives 31.
        int result = (isAAC ? 1 : 0) * 31;
        int result2 = (result + (pidLimitReached ? 1 : 0)) * 31;
        int result3 = (result2 + (offlineDataAuthenticationWasNotPerformed ? 1 : 0)) * 31;
        int result4 = (result3 + (cdaFailed ? 1 : 0)) * 31;
        int result5 = (result4 + (isTc ? 1 : 0)) * 31;
        int result6 = (result5 + (switchOtherInterfaceIfOdaFailed ? 1 : 0)) * 31;
        int result7 = (result6 + (processOnlineIfCdaFailed ? 1 : 0)) * 31;
        int result8 = (result7 + (requestedServiceNotAllowedForCardProduct ? 1 : 0)) * 31;
        int result9 = (result8 + (cardAppearsOnTerminalExceptionFile ? 1 : 0)) * 31;
        int result10 = (result9 + (iccDataMissing ? 1 : 0)) * 31;
        int result11 = (result10 + (expiredApplication ? 1 : 0)) * 31;
        int result12 = (result11 + (declineIfCardExpired ? 1 : 0)) * 31;
        int result13 = (result12 + (processOnlineIfCardExpired ? 1 : 0)) * 31;
        // Equal objects give equal hashes because the same fourteen flags feed both methods.
        return result13 + (applicationNotEffectiveYet ? 1 : 0);
    }

    @NotNull
    @Override
    public final String toString() {
        // Prints each flag as name=value in field order, inside TerminalActionAnalysisData(...).
        String s = "TerminalActionAnalysisData(isAAC=" + isAAC + ", pidLimitReached=" + pidLimitReached + ", offlineDataAuthenticationWasNotPerformed=" + offlineDataAuthenticationWasNotPerformed + ", cdaFailed=" + cdaFailed + ", isTc=" + isTc + ", switchOtherInterfaceIfOdaFailed=" + switchOtherInterfaceIfOdaFailed + ", processOnlineIfCdaFailed=" + processOnlineIfCdaFailed + ", requestedServiceNotAllowedForCardProduct=" + requestedServiceNotAllowedForCardProduct + ", cardAppearsOnTerminalExceptionFile=" + cardAppearsOnTerminalExceptionFile + ", iccDataMissing=" + iccDataMissing + ", expiredApplication=" + expiredApplication + ", declineIfCardExpired=" + declineIfCardExpired + ", processOnlineIfCardExpired=" + processOnlineIfCardExpired + ", applicationNotEffectiveYet=" + applicationNotEffectiveYet + ")";
        return s;
    }
}
