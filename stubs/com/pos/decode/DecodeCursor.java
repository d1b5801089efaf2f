package com.pos.decode;

/**
 * Stand-in for the cursor of DeviceChecker's hidden string decoder: no hidden string is decoded, so
 * making one refuses.
 */
public final class DecodeCursor {
    public int position;
    public char current;

    public DecodeCursor() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
