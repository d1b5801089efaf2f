/*
 * Holds three final byte-array references and wipes each one through SecureBytes on release. The
 * references never change, though their contents can.
 */
package com.s.fd;

import com.s.util.SecureBytes;

/**
 * Команда с тремя массивами данных
 *
 */
public final class MultiDataCommand extends BaseCommand {
    public final byte[] first, second, third;

    public MultiDataCommand(byte[] first, byte[] second, byte[] third) {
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
