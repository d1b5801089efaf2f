package com.jalraro.command;

import com.jalraro.data.DataValue;

/**
 * Terminal verification results (tag 95, five bytes). Flag n is bit n % 10 (1 to 8) of byte n / 10
 * + 1: flag 16 is byte 2 bit 6.
 */
public class StatusFlags extends CommandNode {

    public StatusFlags(DataValue value) {
        super(149, value);
    }

    /** Byte 1 bit 6: ICC data missing. */
    public void setDataMissing() {
        data.setFlag(0, 6, true);
    }

    /** Byte 2 bit 5: requested service not allowed for card product. */
    public void setServiceNotAllowed() {
        data.setFlag(1, 5, true);
    }

    /** Byte 2 bit 6: application not yet effective. */
    public void setApplicationNotYetEffective() {
        data.setFlag(1, 6, true);
    }

    /** Byte 2 bit 7: expired application. */
    public void setApplicationExpired() {
        data.setFlag(1, 7, true);
    }

    /** Byte 2 bit 8: ICC and terminal have different application versions. */
    public void setDifferentApplicationVersions() {
        data.setFlag(1, 8, true);
    }

    /** Byte 3 bit 3: online PIN entered. */
    public void setOnlinePinEntered() {
        data.setFlag(2, 3, true);
    }

    /** Byte 3 bit 7: unrecognised CVM. */
    public void setUnrecognisedCvm() {
        data.setFlag(2, 7, true);
    }

    /** Byte 3 bit 8: cardholder verification was not successful. */
    public void setCardholderVerificationFailed() {
        data.setFlag(2, 8, true);
    }

    /** Byte 1 bit 3: CDA failed. */
    public void setCdaFailed() {
        data.setFlag(0, 3, true);
    }

    /** Byte 1 bit 3: CDA failed. */
    public boolean isCdaFailed() {
        return data.getFlag(0, 3);
    }

    /** Byte 5 bits 2-1 = 10: relay resistance performed. */
    public boolean isRelayResistancePerformed() {
        return data.getFlag(4, 2) && !data.getFlag(4, 1);
    }

    /** Byte 5 bit 4: relay resistance threshold exceeded. */
    public void setThresholdExceeded() {
        data.setFlag(4, 4, true);
    }

    /** Byte 5 bit 3: relay resistance time limits exceeded. */
    public void setTimeLimitsExceeded() {
        data.setFlag(4, 3, true);
    }

    /** Byte 5 bits 2-1 = 01: relay resistance protocol not performed. */
    public void setRelayResistanceNotPerformed() {
        data.setFlag(4, 2, false);
        data.setFlag(4, 1, true);
    }

    /** Byte 5 bits 2-1 = 10: relay resistance protocol performed. */
    public void setRelayResistancePerformed() {
        data.setFlag(4, 2, true);
        data.setFlag(4, 1, false);
    }

    /** Clears every bit. */
    public void clear() {
        data.setBytes(0, new byte[data.length()]);
    }
}
