package com.s.dx

import com.sdk.ext.clearBytes
import com.sdk.security.Clearable
import com.s.ds.LazyUtils
import com.sdk.util.describe
import com.sdk.util.digitsToInt
import com.sdk.util.toDigits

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
    val data = raw?.toDigits() ?: ByteArray(0)

    /* Positions of the expiry month digits after the separator */
    val fieldOffset = 2
    val fieldLength = 3

    private val pan by LazyUtils.lazyValue {
        // Without a separator the PAN is empty rather than the whole record.
        val index = data.indexOf(separator)
        val pan = if (index >= 0) {
            data.copyOfRange(0, index)
        } else null
        pan ?: byteArrayOf()
    }

    val expiry by LazyUtils.lazyValue {
        // Digits after the separator are YYMM; with no separator indexOf gives -1, so index
        // becomes 0 and no expiry is made.
        val index = data.indexOf(separator) + 1
        if (index <= 0) {
            null
        } else ExpiryDate(
            data.digitsToInt(index, index + 1),
            data.digitsToInt(index + fieldOffset, index + fieldLength)
        )
    }

    fun getPan() = pan

    override fun clear() {
        // The PAN is a copied range, so it is wiped separately from data.
        getPan().clearBytes()
        data.clearBytes()
    }

    override fun toString(): String = describe(this)
}
