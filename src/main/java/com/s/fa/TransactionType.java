package com.s.fa;

/**
 * Возможные типы операций
 *
 */
public enum TransactionType {
    /**
     * Each value needs a code in PaymentCodes, or getCode throws for it.
     */
    PURCHASE,
    PURCHASE_WITH_CASHBACK,
    REFUND
}
