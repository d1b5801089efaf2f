/*
 * Maps three card schemes to fixed application identifiers held as SecureBytes. The map is filled
 * once in the static block and read through aidFor.
 */
package com.s.cardaids;

import com.s.fa.CardScheme;
import com.s.util.SecureBytes;

import java.util.EnumMap;

public final class CardAids {

    private static EnumMap<CardScheme, SecureBytes> aids = new EnumMap<>(CardScheme.class);

    static {
        aids.put(CardScheme.MASTERCARD, SecureBytes.fromHex("A0000000041010"));
        aids.put(CardScheme.MAESTRO, SecureBytes.fromHex("A0000000043060"));
        aids.put(CardScheme.US_MAESTRO, SecureBytes.fromHex("A0000000042203"));
    }

    /**
     * Returns null for CUSTOM, which has no entry, and for a null scheme, because EnumMap.get
     * returns null for a null key.
     */
    public static SecureBytes aidFor(final CardScheme scheme) {
        return aids.get(scheme);
    }

}
