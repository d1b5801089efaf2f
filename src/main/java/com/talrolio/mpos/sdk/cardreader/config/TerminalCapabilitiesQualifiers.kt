/*
 * Decodes three ByteInfo bytes into Boolean capability flags: the first byte covers card data
 * input, the second cardholder verification methods, and the third security features. Each flag
 * reads one bit when the object is built and stores it as a plain value, so later changes to the
 * underlying ByteInfo bytes do not update the flags. The secondary constructors convert hex
 * strings and byte arrays into ByteInfo lists.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.data.ByteInfoContainer
import com.s.dm.ByteInfo
import com.s.ds.toHexByteArray

class TerminalCapabilitiesQualifiers(byteList: List<ByteInfo> = listOf()) : ByteInfoContainer(byteList, 3) {

    private var byteInfoIndexDataInputCapabilities = 0
    private val byteInfoIndexCvmCapabilities = 1
    private val byteInfoIndexSecurityCapability = 2

    private val cardDataInputCapabilities: ByteInfo = byteInfoList[byteInfoIndexDataInputCapabilities]
    private val cvmCapabilities: ByteInfo = byteInfoList[byteInfoIndexCvmCapabilities]
    private val securityCapability: ByteInfo = byteInfoList[byteInfoIndexSecurityCapability]
    /**
     * These flags are fixed at construction. Bits not read here, such as bit 5 of the security
     * byte, have no property.
     */
    val isManualKeyEntrySupported: Boolean =
        cardDataInputCapabilities[ByteInfo.Bit.EIGHTH]
    val isMsSupported: Boolean = cardDataInputCapabilities[ByteInfo.Bit.SEVENTH]
    val isIcWithContactSupported: Boolean = cardDataInputCapabilities[ByteInfo.Bit.SIXTH]
    val isPlaintextPinForIccVerificationSupported: Boolean =
        cvmCapabilities[ByteInfo.Bit.EIGHTH]
    val isEncipheredPinForOnlineVerificationSupported: Boolean =
        cvmCapabilities[ByteInfo.Bit.SEVENTH]
    val isSignaturePaperSupported: Boolean = cvmCapabilities[ByteInfo.Bit.SIXTH]
    val isEncipheredPinForOfflineVerificationSupported: Boolean =
        cvmCapabilities[ByteInfo.Bit.FIFTH]
    val isNoCvmRequired: Boolean = cvmCapabilities[ByteInfo.Bit.FOURTH]
    val isSDASupported: Boolean = securityCapability[ByteInfo.Bit.EIGHTH]
    val isDDASupported: Boolean = securityCapability[ByteInfo.Bit.SEVENTH]
    val isCardcaptureSupported: Boolean = securityCapability[ByteInfo.Bit.SIXTH]
    val isCDASupported: Boolean = securityCapability[ByteInfo.Bit.FOURTH]

    constructor(data: String) : this(data.toHexByteArray())
    constructor(data: ByteArray) : this(data.map { b -> ByteInfo(b) })

}
