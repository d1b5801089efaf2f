/*
 * Primitive tag keyed by ConfigKeys.lookup(90), defaulting a null value to ByteData.fromInt(10),
 * that hands out its bytes padded to ten; it also holds a shared static clock cache.
 */
package com.jalraro.command;

import android.os.SystemClock;

import com.jalraro.data.ByteData;

public class PaddedDataTag extends PrimitiveTag {
    public static int callCount;
    public static int clockValue;

    public PaddedDataTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 90), value == null ? ByteData.fromInt(10) : value, command);
    }

    /**
     * Refreshes only when the pre-increment count is a multiple of 9556814: call 1 (count 0), then
     * call 9556815, and so on; between refreshes the stale cached value is returned.
     */
    public static int readClock() {
        int callCount2 = callCount;
        callCount = callCount2 + 1;
        if (callCount2 % 9556814 == 0) {
            clockValue = (int) SystemClock.elapsedRealtime();
        }
        return clockValue;
    }

    // Pads the value to 10 bytes with 0xFF; longer values yield an empty array
    public byte[] getPadded() {
        byte[] src = deviceState.getBytes();
        byte[] padded = new byte[0];
        // A null source also leaves the empty array.
        if (src != null && src.length <= 10) {
            padded = new byte[10];
            System.arraycopy(src, 0, padded, 0, src.length);
            if (src.length < 10) {
                for (int i = src.length; i < 10; i++) {
                    padded[i] = -1;
                }
            }
        }
        return padded;
    }

}
