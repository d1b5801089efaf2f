package com.talrolio.mpos.sdk.transaction

import com.s.money.Money
import java.util.Currency
import java.util.Date

/**
 * What the caller asks for: amounts, currency, date and type. The EMV forms are the amounts as
 * n12 BCD in the currency's minor unit (tags 9F02 and 9F03).
 */
data class TransactionData @JvmOverloads constructor(
    val amountAuthorized: Money,
    val currency: Currency,
    val type: TransactionType,
    val cashbackAmount: Money? = null,
    val transactionDate: Date = Date(),
    /** The caller's flag on the transaction; the GPO's flags update copies it to the terminal flags. */
    val isFlagged: Boolean = false
) {
    val emvAmountAuthorized: ByteArray get() = amountAuthorized.toBytes(currency)

    val emvCashbackAuthorized: ByteArray get() = (cashbackAmount ?: Money(0.0, currency)).toBytes(currency)
}
