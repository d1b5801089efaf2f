/*
 * Stand-in for the state of a hidden string decoder: its counters only; the keyed set-up of the
 * hidden text is not decoded and refuses.
 */
package com.jalraro.codec;

public class CharShuffle {
    public int position;
    public int first;

    public static char[] permute(long key, char[] chars, int length) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
