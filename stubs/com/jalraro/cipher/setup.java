/*
 * Stand-in for the state object of a hidden string decoder: its counters only, no decoding.
 */
package com.jalraro.cipher;

public class setup {
    public int first;
    public int shift;
    public int current;
}
