/*
 * Pairs a transaction type with its combination configurations; toString uses describe instead of
 * the data-class default.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.talrolio.mpos.sdk.transaction.TransactionType
import com.sdk.util.describe

data class TransactionTypeConfiguration(
    val transactionType: TransactionType,
    val combinationConfigurations: List<CombinationConfiguration>
) {
    override fun toString(): String = describe(this)
}
