package com.jalraro.command;

import com.jalraro.data.DataValue;

/**
 * Kernel configuration (tag DF811B, one byte).
 */
public class PaymentFlags extends CommandNode {

    public PaymentFlags(DataValue value) {
        super(14647579, value);
    }

    /** Bit 6: on-device cardholder verification supported. */
    public boolean isCdcvmEnabled() {
        return data.getFlag(0, 6);
    }

    /** Bit 5: relay resistance protocol supported. */
    public boolean isEnabled() {
        return data.getFlag(0, 5);
    }
}
