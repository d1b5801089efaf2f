/*
 * Immutable snapshot of the flags that the decision steps branch on, built by CapabilitiesFactory.
 * A separate static helper caches the process start uptime and shares a call counter across all
 * callers.
 */
package com.lorlatec.capabilities;

public final class Capabilities {
    public static int cachedStartUptime;
    public static int callCount;
    public final boolean onlineCryptogramRequired;
    public final boolean isCdaEnabled;
    public final boolean isCda2Enabled;
    public final boolean isContactEmvEnabled;
    public final boolean isMsr;
    public final boolean willProcessingParametersBeFetched;
    public final boolean isSignatureRequired;

    public Capabilities(boolean onlineCryptogramRequired, boolean isCdaEnabled, boolean isCda2Enabled, boolean isContactEmvEnabled, boolean isMsr, boolean willProcessingParametersBeFetched, boolean isSignatureRequired) {
        this.onlineCryptogramRequired = onlineCryptogramRequired;
        this.isCdaEnabled = isCdaEnabled;
        this.isCda2Enabled = isCda2Enabled;
        this.isContactEmvEnabled = isContactEmvEnabled;
        this.isMsr = isMsr;
        this.willProcessingParametersBeFetched = willProcessingParametersBeFetched;
        this.isSignatureRequired = isSignatureRequired;
    }

    /**
     * Returns the cached process start uptime, refreshing it once every 7719161 calls.
     */
    public static int startUptime() {
        int res;

        // callCount is post-incremented, so the first call (count 0) reads the platform value and
        // then every 7719161st call rereads it. Past Integer.MAX_VALUE the counter wraps negative,
        // and % is still zero only at exact multiples.
        if (callCount++ % 7719161 == 0) {
            // The long millisecond value is narrowed to int, keeping only its low 32 bits.
            res = (int) android.os.Process.getStartUptimeMillis();
            cachedStartUptime = res;
            return res;
        }

        return cachedStartUptime;
    }
}
