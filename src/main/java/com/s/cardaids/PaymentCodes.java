/*
 * Maps every transaction type to a one-byte code, set once in the static block and read through
 * getCode.
 */
package com.s.cardaids;

import com.s.fa.TransactionType;

import java.util.EnumMap;

public final class PaymentCodes {

    private static EnumMap<TransactionType, Byte> codes = new EnumMap<>(TransactionType.class);

    static {
        codes.put(TransactionType.PURCHASE, (byte) 0x00);
        codes.put(TransactionType.PURCHASE_WITH_CASHBACK, (byte) 0x09);
        codes.put(TransactionType.REFUND, (byte) 0x20);
    }

    /**
     * The stored Byte is unboxed on return, so a null type makes get return null and the unboxing
     * throws NullPointerException.
     */
    public static byte getCode(final TransactionType transactionType) {
        return codes.get(transactionType);
    }

}
