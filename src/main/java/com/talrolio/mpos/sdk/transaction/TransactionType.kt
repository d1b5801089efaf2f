package com.talrolio.mpos.sdk.transaction

/** The transaction type, with its EMV value (tag 9C). */
enum class TransactionType(val emvValue: ByteArray) {
    PURCHASE(byteArrayOf(0x00)),
    PURCHASE_WITH_CASHBACK(byteArrayOf(0x09)),
    REFUND(byteArrayOf(0x20))
}
