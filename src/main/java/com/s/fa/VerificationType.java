/*
 * Lists five cardholder verification options, including a combined online PIN and signature
 * option.
 */
package com.s.fa;

/**
 * Типы верификации
 *
 */
public enum VerificationType {
    ONLINE_PIN,
    SIGNATURE,
    ONLINE_PIN_AND_SIGNATURE,
    CDCVM_ONLY,
    NO_CVM
}
