/*
 * Stand-in for the state of a hidden string decoder: its counters only; the keyed set-up of the
 * hidden text is not decoded and refuses.
 */
package com.s.cipher;

public class CipherState {
    public int position;
    public int offset;
    public int key;
    public int index;

    public static char[] decode(long key, char[] chars, int length) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
