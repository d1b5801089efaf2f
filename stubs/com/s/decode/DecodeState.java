/*
 * Stand-in for the state object of a hidden string decoder: its counters only, no decoding.
 */
package com.s.decode;

public class DecodeState {
    public int index;
    public char current;
    public char previous;
    public int count;
}
