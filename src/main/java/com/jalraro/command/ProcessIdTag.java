/*
 * Primitive tag keyed by ConfigKeys.lookup(57163), tied to a command; null value defaults to
 * ByteData.fromInt(3).
 */
package com.jalraro.command;

import com.jalraro.data.ByteArrays;
import com.jalraro.data.ByteData;

import java.util.Arrays;

public class ProcessIdTag extends PrimitiveTag {
    public static int cachedPid;
    public static int pidCalls;

    public ProcessIdTag(ByteData value, CommandNode command) {
        super(ConfigKeys.lookup((int) 57163), value == null ? ByteData.fromInt(3) : value, command);
    }

    /**
     * Caches Process.myPid in a shared static, re-read on the first call and every 9107147th call
     * after.
     */
    public static int getProcessId() {
        int pidCalls2 = pidCalls;
        pidCalls++;
        if (pidCalls2 % 9107147 == 0) {
            cachedPid = android.os.Process.myPid();
        }
        return cachedPid;
    }

    /**
     * True unless masking the value's bytes with {0, 3, 15} gives three zero bytes.
     */
    public boolean isSet() {
        return !Arrays.equals(ByteArrays.mask(deviceState.getBytes(), 0, new byte[]{0, 3, 15}, 0, 3), new byte[]{0, 0, 0});
    }

}
