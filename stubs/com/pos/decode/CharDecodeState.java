package com.pos.decode;

/**
 * Stand-in for the per-char state of DeviceChecker's hidden string decoder: no hidden string is decoded, so
 * making one refuses.
 */
public final class CharDecodeState {
    public int position;
    public int start;

    public CharDecodeState() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
