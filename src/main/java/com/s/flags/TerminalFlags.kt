package com.s.flags

import com.s.dm.ByteInfo
import com.s.data.ByteInfoContainer

/**
 * Wraps a five-byte container; the byte fields below are bound once at construction, so they keep
 * referring to the same entries of byteInfoList.
 */
class TerminalFlags : ByteInfoContainer(length = 5) {

    private var DEFAULT_FLAG_INDEX = 0

    //Flag bytepositions
    private val SECOND_BYTE_INDEX = 1
    private val THIRD_BYTE_INDEX = 2
    private val FOURTH_BYTE_INDEX = 3
    private val FIFTH_BYTE_INDEX = 4

    @JvmField
    val firstByte = byteInfoList[DEFAULT_FLAG_INDEX]
    @JvmField
    val secondByte = byteInfoList[SECOND_BYTE_INDEX]
    @JvmField
    val thirdByte = byteInfoList[THIRD_BYTE_INDEX]
    private val fifthByte = byteInfoList[FIFTH_BYTE_INDEX]
    @JvmField
    val fourthByte = byteInfoList[FOURTH_BYTE_INDEX]

    /**
     * Backed by the eighth bit of the first byte; reading and writing touch the same bit.
     */
    var eighthFlag: Boolean
        get() = firstByte[ByteInfo.Bit.EIGHTH]
        set(value) = firstByte.set(ByteInfo.Bit.EIGHTH, value)


    /**
     * Only sets the bit; nothing in this class clears it afterwards.
     */
    fun enableSixthFlag() {
        firstByte[ByteInfo.Bit.SIXTH] = true
    }

    fun enableThirdFlag() {
        firstByte[ByteInfo.Bit.THIRD] = true
    }


    // Requested service not allowed for card product: the fifth bit of the second byte
    var fifthFlag: Boolean
        get() = secondByte[ByteInfo.Bit.FIFTH]
        set(value) = secondByte.set(ByteInfo.Bit.FIFTH, value)


    /**
     * Reads the same bit that enableThirdFlag sets.
     */
    fun isThirdFlagSet() = firstByte[ByteInfo.Bit.THIRD]

    // The names the kernel steps read and write these flags under (TVR byte 1: b8 ODA not
    // performed, b6 ICC data missing, b5 card on the exception file, b3 CDA failed; byte 2: b8
    // different application versions, b7 expired, b6 not yet effective, b5 service not allowed).
    @JvmField
    val exceptionBits = firstByte
    @JvmField
    val secondFlags = firstByte
    @JvmField
    val restrictionBits = secondByte
    @JvmField
    val firstFlags = secondByte

    // TVR byte 3 (b8: cardholder verification was not successful), as the CVM steps name it.
    @JvmField
    val second = thirdByte
    // TVR byte 3 as the cardholder verification step names it (b3: online PIN entered).
    @JvmField
    val signatureProvider = thirdByte

    // The byte whose eighth bit the GPO's flags update writes (the byte of eighthFlag).
    @JvmField
    val bits = firstByte

    fun odaNotPerformed() = eighthFlag
    fun setEnabled(value: Boolean) { eighthFlag = value }
    fun cdaFailed() = isThirdFlagSet()
    fun setFailureFlag() = enableThirdFlag()
    fun markFailed() = enableThirdFlag()
    fun onExceptionFile() = firstByte[ByteInfo.Bit.FIFTH]
    fun setRestricted(value: Boolean) { fifthFlag = value }

    /** Set once a step has changed the flags. */
    var isModified = false
    fun refresh() { isModified = true }
    fun update() = refresh()
}
