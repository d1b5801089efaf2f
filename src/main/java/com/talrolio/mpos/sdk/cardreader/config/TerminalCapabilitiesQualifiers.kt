package com.talrolio.mpos.sdk.cardreader.config

import com.support.data.ByteInfoContainer
import com.s.dm.ByteInfo
import com.support.util.toByteInfoList

/**
 * Wraps a three-byte list: card data input, CVM and security capabilities, in that order.
 */
class TerminalCapabilitiesQualifiers(byteList: List<ByteInfo> = listOf()) : ByteInfoContainer(byteList, 3) {

    private var byteInfoIndexDataInputCapabilities = 0
    private val byteInfoIndexCvmCapabilities = 1
    private val byteInfoIndexSecurityCapability = 2

    private val cardDataInputCapabilities: ByteInfo = byteInfoList[byteInfoIndexDataInputCapabilities]
    private val cvmCapabilities: ByteInfo = byteInfoList[byteInfoIndexCvmCapabilities]
    private val securityCapability: ByteInfo = byteInfoList[byteInfoIndexSecurityCapability]
    /**
     * All flags are read once at construction, so later bit changes to the underlying bytes are
     * not reflected here.
     */
    val isManualKeyEntrySupported: Boolean =
        cardDataInputCapabilities.getBit(ByteInfo.Bit.EIGHTH)
    val isMsSupported: Boolean = cardDataInputCapabilities.getBit(ByteInfo.Bit.SEVENTH)
    val isIcWithContactSupported: Boolean = cardDataInputCapabilities.getBit(ByteInfo.Bit.SIXTH)
    val isPlaintextPinForIccVerificationSupported: Boolean =
        cvmCapabilities.getBit(ByteInfo.Bit.EIGHTH)
    val isEncipheredPinForOnlineVerificationSupported: Boolean =
        cvmCapabilities.getBit(ByteInfo.Bit.SEVENTH)
    val isSignaturePaperSupported: Boolean = cvmCapabilities.getBit(ByteInfo.Bit.SIXTH)
    val isEncipheredPinForOfflineVerificationSupported: Boolean =
        cvmCapabilities.getBit(ByteInfo.Bit.FIFTH)
    val isNoCvmRequired: Boolean = cvmCapabilities.getBit(ByteInfo.Bit.FOURTH)
    val isSDASupported: Boolean = securityCapability.getBit(ByteInfo.Bit.EIGHTH)
    val isDDASupported: Boolean = securityCapability.getBit(ByteInfo.Bit.SEVENTH)
    val isCardcaptureSupported: Boolean = securityCapability.getBit(ByteInfo.Bit.SIXTH)
    /**
     * Bit five of the security byte is not exposed; CDA uses bit four.
     */
    val isCDASupported: Boolean = securityCapability.getBit(ByteInfo.Bit.FOURTH)

    /**
     * Each constructor ends in the primary one, so all inputs share the three-byte container
     * handling.
     */
    constructor(data: String) : this(data.toByteInfoList())
    constructor(data: ByteArray) : this(data.map { b -> ByteInfo(b) })

}
