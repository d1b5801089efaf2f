/*
 * Primitive tag keyed by ConfigKeys.lookup(130), tied to a command, null value defaulting to
 * ByteData.fromInt(2); its accessors test single bits of the value through
 * deviceState.hasBit(byteIndex, bit).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class StartElapsedTag extends PrimitiveTag {
    public static int elapsedCalls;
    public static int startElapsed;

    public StartElapsedTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 130), value == null ? ByteData.fromInt(2) : value, command);
    }

    /**
     * Caches Process.getStartElapsedRealtime cast to int, re-read on the first call and every
     * 8367929th call after (counts 0, 8367929, ...).
     */
    public static int getStartElapsed() {
        int elapsedCalls2 = elapsedCalls;
        elapsedCalls++;
        if (elapsedCalls2 % 8367929 == 0) {
            startElapsed = (int) android.os.Process.getStartElapsedRealtime();
        }
        return startElapsed;
    }

    /**
     * The bit checks read the current deviceState, so later changes are seen.
     */
    public boolean hasByte0Bit1() {
        return deviceState.hasBit(0, 1);
    }

    public boolean hasByte0Bit2() {
        return deviceState.hasBit(0, 2);
    }

    public boolean hasByte1Bit1() {
        return deviceState.hasBit(1, 1);
    }

    public boolean hasByte1Bit8() {
        return deviceState.hasBit(1, 8);
    }

    public boolean hasByte0Bit5() {
        return deviceState.hasBit(0, 5);
    }
}
