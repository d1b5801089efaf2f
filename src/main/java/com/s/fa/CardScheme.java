package com.s.fa;

/**
 * Типы платёжных схем карт
 *
 */
public enum CardScheme {
    MASTERCARD,
    MAESTRO,
    US_MAESTRO,
    /**
     * CUSTOM has no AID in CardAids, so aidFor returns null for it.
     */
    CUSTOM
}
