package com.s.dx

import com.s.tlv.TlvParser.clearBytes
import com.s.dt.Resettable as Clearable
import com.s.ds.LazyUtils
import com.s.ds.ByteCodec
import com.sdk.util.describe

/**
 * The class that keeps values of a track II record.
 *
 * @property separator the field separator between [pan] and [expiry] date.
 * @property data the byte array with the track II record.
 * @property pan the Primary Account Number.
 * @property expiry the expiry date of this card.
 */
internal class Track2Data(raw: ByteArray?) : Clearable {

    /**
     * The separator is the digit value 0x0D after splitting into digits, not an ASCII character.
     */
    val separator = 0x0D.toByte()
    val data = raw?.let(ByteCodec::expandNibbles) ?: ByteArray(0)

    /* Positions of the expiry month digits after the separator */
    val fieldOffset = 2
    val fieldLength = 3

    @get:JvmName("lazyPan")
    private val pan by LazyUtils.create {
        // Without a separator the PAN is empty rather than the whole record.
        val index = data.indexOf(separator)
        val pan = if (index >= 0) {
            data.copyOfRange(0, index)
        } else null
        pan ?: byteArrayOf()
    }

    /** The PAN's digits, one a byte. */
    fun pan(): ByteArray = pan

    val expiry by LazyUtils.create {
        // Digits after the separator are YYMM; with no separator indexOf gives -1, so index
        // becomes 0 and no expiry is made.
        val index = data.indexOf(separator) + 1
        if (index <= 0) {
            null
        } else ExpiryDate(
            ByteCodec.parseDigits(data, index, index + 1),
            ByteCodec.parseDigits(data, index + fieldOffset, index + fieldLength)
        )
    }

    fun getPan() = pan

    override fun clear() {
        // The PAN is a copied range, so it is wiped separately from data.
        clearBytes(getPan())
        clearBytes(data)
    }

    override fun toString(): String = describe(this)
}
