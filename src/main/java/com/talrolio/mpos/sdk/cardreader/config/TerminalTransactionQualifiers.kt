/*
 * Holds the four-byte Terminal Transaction Qualifiers as ByteInfo entries and gives
 * ByteInfoContainer a length of 4. It can be built from a hex string, from raw bytes or from a
 * ByteInfo list. The first three bytes are picked out by fixed index. Most capability flags are
 * copied into vals when the object is built, so later writes to the bytes do not change them. The
 * CVM-required and online-cryptogram-required flags are read live and can be set, which writes
 * into the second byte. copy() copies each ByteInfo, so the copy can be changed without touching
 * the original.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.dm.ByteInfo
import com.s.dm.ByteInfo.Bit.EIGHTH
import com.s.dm.ByteInfo.Bit.FIFTH
import com.s.dm.ByteInfo.Bit.FIRST
import com.s.dm.ByteInfo.Bit.FOURTH
import com.s.dm.ByteInfo.Bit.SECOND
import com.s.dm.ByteInfo.Bit.SEVENTH
import com.s.dm.ByteInfo.Bit.SIXTH
import com.s.dm.ByteInfo.Bit.THIRD
import com.s.data.ByteInfoContainer
import com.s.ds.toHexByteArray

/**
 * Terminal Transaction Qualifiers (TTQ), four bytes long.
 */
class TerminalTransactionQualifiers(
    private val byteList: List<ByteInfo> = listOf()
) : ByteInfoContainer(byteList, 4) {

    /**
     * The counter and cached value are static and public, so every instance and any caller share
     * and can reset them.
     */
    companion object {
        @JvmField
        var memoryCallCounter = 0
        @JvmField
        var cachedTotalMemory = 0
        /**
         * Zero-based indices into byteInfoList; index 1 is the second TTQ byte, whose flags are
         * the ones with setters.
         */
        private const val byteInfoIndexReaderCapabilities = 0
        private const val byteInfoIndexReaderCvmRequirements = 1
        private const val byteInfoIndexReaderAdditionalCapabilities = 2

        // Reads the runtime's total memory only on every 5966981st call and returns the cached value otherwise.
        @JvmStatic
        fun sampleTotalMemory(): Int {
            // The counter is post-incremented, so the first call sees 0 and reads the runtime.
            // Calls 2 to 5966981 return the cached value, and the call that sees 5966981 reads
            // again; toInt keeps only the low 32 bits of the Long.
            cachedTotalMemory = if (memoryCallCounter++ % 5966981 == 0)
                Runtime.getRuntime().totalMemory().toInt() else cachedTotalMemory
            return cachedTotalMemory
        }
    }

    /**
     * The hex text is turned into bytes by toHexByteArray, then each byte is wrapped by the
     * ByteArray constructor.
     */
    constructor(byteString: String) : this(byteString.toHexByteArray())

    /**
     * Each raw byte gets its own ByteInfo; the length of 4 is handed to ByteInfoContainer rather
     * than checked here.
     */
    constructor(bytes: ByteArray) : this(bytes.map { ByteInfo(it) })

    /**
     * Each ByteInfo is copied, so the setters on the copy change only the copy's bytes.
     */
    fun copy(): TerminalTransactionQualifiers =
        TerminalTransactionQualifiers(byteInfoList.map(ByteInfo::copy))

    // Bytes 1 to 3
    private val readerCapabilities = byteInfoList[byteInfoIndexReaderCapabilities]
    /**
     * Shared with byteInfoList, so the setters below change the bytes the container holds.
     */
    private val readerCvmRequirements = byteInfoList[byteInfoIndexReaderCvmRequirements]
    private val readerAdditionalCapabilities = byteInfoList[byteInfoIndexReaderAdditionalCapabilities]

    // Capability flags, read once at construction
    val isMsModeSupported = readerCapabilities[EIGHTH]
    val isEmvModeSupported = readerCapabilities[SIXTH]
    val isEmvCcSupported = readerCapabilities[FIFTH]
    val isReaderOfflineOnly = readerCapabilities[FOURTH]
    val isOnlinePinSupported = readerCapabilities[THIRD]
    val isSignatureSupported = readerCapabilities[SECOND]
    val isOdaForOnlineAuthorisationSupported = readerCapabilities[FIRST]
    val isCCOfflinePinSupported = readerCvmRequirements[SIXTH]
    val isIssuerUpdateProcessingSupported = readerAdditionalCapabilities[EIGHTH]
    val isConsumerDeviceCvmSupported = readerAdditionalCapabilities[SEVENTH]

    /**
     * Read on each access, so it follows setCvmRequired, unlike the vals above.
     */
    val isCvmRequired: Boolean
        get() = readerCvmRequirements[SEVENTH]

    val isOnlineCryptogramRequired: Boolean
        get() = readerCvmRequirements[EIGHTH]

    /**
     * Sets bit SEVENTH of the second byte; isCvmRequired reads that same bit.
     */
    fun setCvmRequired(required: Boolean) {
        readerCvmRequirements[SEVENTH] = required
    }

    /**
     * Sets bit EIGHTH of the second byte, which isOnlineCryptogramRequired reads back.
     */
    fun setOnlineCryptogramRequired(required: Boolean) {
        readerCvmRequirements[EIGHTH] = required
    }

}
