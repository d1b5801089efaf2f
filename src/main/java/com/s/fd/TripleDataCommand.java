/*
 * Holds three final byte-array references and wipes each one through SecureBytes on release.
 */
package com.s.fd;

import com.s.util.SecureBytes;

public final class TripleDataCommand extends BaseCommand {
    public final byte[] first, second, third;

    public TripleDataCommand(byte[] first, byte[] second, byte[] third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void release() {
        SecureBytes.of(first).wipe();
        SecureBytes.of(second).wipe();
        SecureBytes.of(third).wipe();
    }
}
