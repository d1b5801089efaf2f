package com.s.config;

import com.s.dm.ByteInfo;

/**
 * The kernel's terminal-side options the terminal action analysis reads: one byte of option bits
 * (b3 decline if the card has expired, b4 go online if it has expired, b6 switch interface if ODA
 * failed, b7 go online if CDA failed) and whether the card's PID limit is reached.
 */
public final class KernelConfig {
    public final ByteInfo options = new ByteInfo();
    private boolean pidLimitReached;

    public boolean isPidLimitReached() {
        return pidLimitReached;
    }
}
