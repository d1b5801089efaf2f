/*
 * Wraps the config entry looked up for key 0x9F07 as a command with a parent. It exposes single
 * bits of the device state as named boolean getters. Each getter makes one getFlag call with a
 * fixed byte index and bit number, so the getters share no state beyond deviceState.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

/**
 * A null data value falls back to code 2. Each getter reads one bit of the value (byte index, bit number).
 */
public class ChoiceCommand extends CommandBase {

    public ChoiceCommand(DataValue data, CommandNode parent) {
        super(ConfigKeys.lookup(0x9F07),
                data != null ? data : DataValue.ofCode(2),
                parent);
    }

    /**
     * Byte 0 backs eight getters, using bit numbers 1 through 8 once each; only isSaaSMode and
     * isSecondaryFlag read byte 1, at bits 8 and 7.
     */
    public final boolean isAutoSelect() {
        return deviceState.getFlag(0, 0x06);
    }

    public final boolean isBillingEnabled() {
        return deviceState.getFlag(0, 0x07);
    }

    public final boolean isBuildEnabled() {
        return deviceState.getFlag(0, 0x08);
    }

    public final boolean isConnectEnabled() {
        return deviceState.getFlag(0, 0x05);
    }

    public final boolean isDashboardEnabled() {
        return deviceState.getFlag(0, 0x04);
    }

    public final boolean isSdkSupported() {
        return deviceState.getFlag(0, 0x01);
    }

    public final boolean isSaaSMode() {
        return deviceState.getFlag(0x01, 0x08);
    }

    public final boolean isTerminalMode() {
        return deviceState.getFlag(0, 0x02);
    }

    public final boolean isUserEnabled() {
        return deviceState.getFlag(0, 0x03);
    }

    public final boolean isSecondaryFlag() {
        return deviceState.getFlag(0x01, 0x07);
    }
}
