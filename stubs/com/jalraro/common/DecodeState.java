/*
 * Stand-in for the state object of a hidden string decoder: its lock and counter only, no decoding.
 */
package com.jalraro.common;

public class DecodeState {
    public static final Object lock = new Object();
    public static int index;
}
