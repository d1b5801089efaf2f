/*
 * Gives lazy byte-level views of one fixed-layout container record: four id bytes, one SFI byte,
 * one length byte, two value bytes, then the rest. Data needs at least eight bytes, and clear
 * wipes all of these views.
 */
package com.s.dg

import com.s.tlv.TlvParser.clearBytes
import com.s.dt.Resettable as Clearable
import com.s.ds.LazyUtils

class ContainerRecord(
    val data: ByteArray
) : Clearable {

    companion object {
        private const val idLength = 4
        private const val lengthOffset = 5
        private const val valueOffset = 6
        private const val valueEnd = 8
    }

    val idBytes: ByteArray by LazyUtils.create { data.copyOfRange(0, idLength) }

    val sfi: Byte by LazyUtils.create { data[idLength] }

    val length: Byte by LazyUtils.create { data[lengthOffset] }

    val value: ByteArray by LazyUtils.create { data.copyOfRange(valueOffset, valueEnd) }

    val rest: ByteArray by LazyUtils.create { data.copyOfRange(valueEnd, data.size) }

    /**
     * Clears the source array and also each derived view, because every view is a separate copied
     * array.
     */
    override fun clear() {
        clearBytes(data)
        clearBytes(idBytes)
        clearBytes(value)
        clearBytes(rest)
    }

}
