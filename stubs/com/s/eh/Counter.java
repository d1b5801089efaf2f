/*
 * Stand-in for the state object of a hidden string decoder: its counters only, no decoding.
 */
package com.s.eh;

public class Counter {
    public int index;
    public int position;
}
