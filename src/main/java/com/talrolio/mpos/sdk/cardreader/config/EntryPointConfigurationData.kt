/*
 * Groups the entry point flags and the amount limits used by a combination configuration.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.money.Money as Amount
import com.sdk.util.describe

/**
 * Every field is nullable, so any single setting can be left unset.
 */
data class EntryPointConfigurationData(
    val statusCheckSupported: Boolean?,
    val zeroAmountAllowed: Boolean?,
    val zeroAmountAllowedForOfflineAllowed: Boolean?,
    val readerContactlessTransactionLimit: Amount?,
    val readerContactlessFloorLimit: Amount?,
    val readerCvmRequiredLimit: Amount?,
    val terminalFloorLimit: Amount?,
    val terminalTransactionQualifiers: TerminalTransactionQualifiers?,
    val extendedSelectionSupportFlag: Boolean?
) {
    override fun toString(): String = describe(this)
}
