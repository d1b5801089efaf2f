/*
 * Carries CardData, and on release wipes each of its six byte fields through SecureBytes.
 */
package com.s.fd;

import com.s.fb.CardData;
import com.s.util.SecureBytes;

public final class DataCommand extends BaseCommand {
    public DataCommand(CardData data) {
        this.data = data;
    }

    public CardData data;

    @Override
    public final void release() {
        // data must be non-null by this point, or this first getter call throws
        // NullPointerException.
        SecureBytes.of(data.getPan()).wipe();
        SecureBytes.of(data.getExpiry()).wipe();
        SecureBytes.of(data.getName()).wipe();
        SecureBytes.of(data.getAid()).wipe();
        SecureBytes.of(data.getTrack()).wipe();
        SecureBytes.of(data.getTerminal()).wipe();
    }
}
