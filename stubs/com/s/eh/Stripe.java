/*
 * Stand-in for the state object of a hidden string decoder: its counters only, no decoding.
 */
package com.s.eh;

public class Stripe {
    public int Build;
    public int As;
}
