/*
 * Carries the inputs for one transaction. Only qualifiers and enabled are readable from outside,
 * and toString goes through describe.
 */
package com.sdk.transaction

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.s.money.Money as Amount
import com.sdk.util.describe
import java.util.Currency

/**
 * The generated equals and hashCode compare payload by array reference. Two instances with equal
 * payload bytes in different arrays are therefore unequal.
 */
data class TransactionParameters(
    val qualifiers: TerminalTransactionQualifiers,
    private val amount: Amount,
    private val otherAmount: Amount,
    private val name: String,
    private val currency: Currency,
    private val description: String,
    private val transactionType: TransactionType,
    private val payload: ByteArray,
    val enabled: Boolean
) {
    override fun toString(): String = describe(this)
}
