/*
 * Holds two final byte-array references and wipes both through SecureBytes on release; their
 * contents stay mutable.
 */
package com.s.fd;

import com.s.util.SecureBytes;

/**
 * Команда с двумя массивами данных
 *
 */
public final class PairCommand extends BaseCommand {
    public final byte[] first, second;

    public PairCommand(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void release() {
        SecureBytes.of(first).wipe();
        SecureBytes.of(second).wipe();
    }
}
