package com.jalraro.command;

import com.jalraro.data.DataValue;

/**
 * Terminal capabilities (tag 9F33, three bytes); byte 2 holds the CVM capabilities.
 */
public class FeatureFlags extends CommandNode {

    public FeatureFlags(DataValue value) {
        super(40755, value);
    }

    /** Byte 2 bit 8: plaintext PIN for ICC verification. */
    public boolean supportsPlaintextPin() {
        return data.getFlag(1, 8);
    }

    /** Byte 2 bit 7: enciphered PIN for online verification. */
    public boolean supportsOnlinePin() {
        return data.getFlag(1, 7);
    }

    /** Byte 2 bit 6: signature. */
    public boolean supportsSignature() {
        return data.getFlag(1, 6);
    }

    /** Byte 2 bit 5: enciphered PIN for offline verification. */
    public boolean supportsOfflineEncipheredPin() {
        return data.getFlag(1, 5);
    }

    /** Byte 2 bit 4: no CVM required. */
    public boolean supportsNoCvm() {
        return data.getFlag(1, 4);
    }

    /** Byte 1 bit 6: IC with contacts. */
    public boolean supportsIcWithContacts() {
        return data.getFlag(0, 6);
    }
}
