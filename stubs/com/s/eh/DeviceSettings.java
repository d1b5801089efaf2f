/*
 * Stand-in for the state object of a hidden string decoder: its fields only, no decoding.
 */
package com.s.eh;

public class DeviceSettings {
    public int position;
    public char firstChar;
    public char tag;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
}
