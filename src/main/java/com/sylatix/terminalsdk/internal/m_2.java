package com.sylatix.terminalsdk.internal;

/**
 * Cached heap-total sampler and a char-array permutation.
 */
public class m_2 {

    public static int Build = 0;
    public static int Dashboard = 0;

    /**
     * Returns the runtime's total memory. The value is re-read only on every
     * 7865375th call and cached in between.
     *
     * @return the cached total memory value
     */
    public static int Connect() {
        int seq = Build;
        int idx = seq % 7865375;
        Build = seq + 1;
        if (idx == 0) {
            long raw = Runtime.getRuntime().totalMemory();
            // Only the low 32 bits are kept, so byte counts above Integer.MAX_VALUE wrap.
            Dashboard = (int) raw;
        }
        return Dashboard;
    }

    /**
     * Bit k of the mask selects source[k] for the first 4 output slots; the remaining
     * slots get the rest in source order.
     *
     * @param mask   selection bitmask (bit k=1 means source[k] goes to output slot 0-3)
     * @param source the buffer to permute
     * @return a fresh permuted buffer; the input is not modified
     */
    public static char[] c(long mask, char[] source) {
        char[] out = new char[source.length];
        int primaryIdx = 0;
        int secondaryIdx = 4;
        for (int i = 0; i < source.length; i++) {
            int bit = (int) ((mask >>> i) & 0x01);
            // The first four slots are filled by set bits; when the tail is full, everything left
            // goes to the front. With fewer than four elements, every element falls into this
            // branch.
            if (bit == 1 && primaryIdx < 4 || secondaryIdx >= source.length) {
                out[primaryIdx] = source[i];
                primaryIdx++;
            } else {
                out[secondaryIdx] = source[i];
                secondaryIdx++;
            }
        }
        return out;
    }
}
