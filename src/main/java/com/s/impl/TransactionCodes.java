/*
 * Maps a transaction type to its one-byte 9C code for DefaultCommandBuilder.withType.
 */
package com.s.impl;

import com.s.fa.TransactionType;

/**
 * EMV transaction type codes (9C).
 */
final class TransactionCodes {

    private TransactionCodes() {
    }

    static byte of(final TransactionType type) {
        // A null type throws NullPointerException here, and unlisted types give 0x00.
        switch (type) {
            case PURCHASE_WITH_CASHBACK:
                return 0x09;
            case REFUND:
                return 0x20;
            default:
                return 0x00;
        }
    }
}
