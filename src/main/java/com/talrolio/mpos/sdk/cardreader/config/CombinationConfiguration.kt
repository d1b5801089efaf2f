/*
 * Holds the settings for one application identifier and kernel pairing. Entry point limits and
 * flags are read through getters that go into the nested EntryPointConfigurationData.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.util.describe

/**
 * The data-class equals compares dataContainerReadList element by element, and ByteArray elements
 * compare by identity, not by content.
 */
data class CombinationConfiguration(
    val applicationIdentifier: String,
    var kernelId: String,
    val entryPointConfigurationData: EntryPointConfigurationData?,
    val deferredAuthorizationSupported: Boolean,
    val dataStorageSupported: Boolean,
    val extendedLoggingSupported: Boolean,
    val tearingRecoverySupported: Boolean,
    val dataContainerReadList: List<ByteArray>?
) {
    /**
     * Each of these getters returns null when entryPointConfigurationData is null, as well as when
     * the field itself is null.
     */
    fun getStatusCheckSupported() = entryPointConfigurationData?.statusCheckSupported

    fun getZeroAmountAllowed() = entryPointConfigurationData?.zeroAmountAllowed

    fun getZeroAmountAllowedForOfflineAllowed() =
        entryPointConfigurationData?.zeroAmountAllowedForOfflineAllowed

    fun getReaderContactlessTransactionLimit() =
        entryPointConfigurationData?.readerContactlessTransactionLimit

    fun getReaderContactlessFloorLimit() = entryPointConfigurationData?.readerContactlessFloorLimit

    fun getReaderCvmRequiredLimit() = entryPointConfigurationData?.readerCvmRequiredLimit

    fun getTerminalFloorLimit() = entryPointConfigurationData?.terminalFloorLimit

    fun getTerminalTransactionQualifiers() =
        entryPointConfigurationData?.terminalTransactionQualifiers

    fun getExtendedSelectionSupportFlag() =
        entryPointConfigurationData?.extendedSelectionSupportFlag

    override fun toString(): String = describe(this)
}
