/*
 * Primitive tag keyed by ConfigKeys.lookup(-16777196); null value becomes ByteData.fromInt(255).
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

public class StartupClock extends PrimitiveTag {
    public static int uptimeCalls;
    public static int startUptime;

    public StartupClock(ByteData value) {
        super(ConfigKeys.lookup((int) -16777196), value == null ? ByteData.fromInt(255) : value);
    }

    /**
     * Caches Process.getStartUptimeMillis cast to int, re-read when the pre-increment count is 0,
     * 6174262, 12348524, and so on.
     */
    public static int getStartUptime() {
        int startUptime2 = uptimeCalls;
        uptimeCalls++;
        if (startUptime2 % 6174262 == 0) {
            startUptime = (int) android.os.Process.getStartUptimeMillis();
        }
        return startUptime;
    }

}
