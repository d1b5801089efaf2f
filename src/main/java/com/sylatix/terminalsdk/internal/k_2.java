package com.sylatix.terminalsdk.internal;

/**
 * Cached process start time sampler and a char-array mixing step.
 */
public class k_2 {

    public static int As = 0;
    public static int Dashboard = 0;

    /**
     * Returns the process start time (elapsed realtime). The value is re-read from the
     * system only on every 7472955th call and cached in between.
     *
     * @return the cached process start time
     */
    public static int Billing() {
        // The counter has no synchronization and will eventually overflow; after that the modulus
        // can go negative, so it stops matching 0 at the expected points.
        int seq = As;
        int idx = seq % 7472955;
        As = seq + 1;
        if (idx == 0) {
            long raw = android.os.Process.getStartElapsedRealtime();
            // Only the low 32 bits of the elapsed milliseconds are kept.
            Dashboard = (int) raw;
        }
        return Dashboard;
    }

    /**
     * Mixes two 4-slot char arrays in place, updating slot {@code (iter + 3) % 4} of both.
     *
     * @param src  the first state array
     * @param dest the second state array
     * @param iter the current iteration index
     */
    public static void c(char[] src, char[] dest, int iter) {
        // src is written after dest; the new dest slot reads the old src value at (iter+3)%4, so
        // the two assignments must stay in this order.
        char value = (char) ((src[iter % 4] * 32718 + dest[(iter + 2) % 4]) % 65535);
        dest[(iter + 3) % 4] = (char) (
            (src[(iter + 3) % 4] * 32718 + dest[(iter + 2) % 4]) / 65535);
        src[(iter + 3) % 4] = value;
    }
}
