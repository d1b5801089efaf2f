/*
 * Stand-in for the state object of a hidden string decoder: its positions only, no decoding.
 */
package com.protection.decode;

public class DecodeState {
    public int index;
    public char current;
    public int shift;
}
