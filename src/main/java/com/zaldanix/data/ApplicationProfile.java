package com.zaldanix.data;

import com.jalraro.command.CommandNode;
import com.jalraro.data.DataValue;

/**
 * Application interchange profile (tag 82, two bytes).
 */
public class ApplicationProfile extends CommandNode {

    public ApplicationProfile(DataValue value) {
        super(130, value);
    }

    /** Byte 1 bit 5: cardholder verification is supported. */
    public boolean isCardholderVerificationSupported() {
        return data.getFlag(0, 5);
    }

    /** Byte 1 bit 2: on-device cardholder verification is supported. */
    public boolean isCdcvmSupported() {
        return data.getFlag(0, 2);
    }

    /** Byte 2 bit 1: the relay resistance protocol is supported. */
    public boolean isSupported() {
        return data.getFlag(1, 1);
    }
}
