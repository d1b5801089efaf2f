/*
 * Splits a data storage directory payload into two parts, both run through the record parser. The
 * first eight bytes form a header id, and the remainder is split into ten-byte container records.
 * The AID is kept alongside the payload so that clear can wipe it.
 */
package com.s.dg

import com.s.tlv.TlvParser.clearBytes
import com.s.dt.HexSerializable as ClearableBytes
import com.zalratec.parser.RecordParser
import com.s.ds.LazyUtils

class DataStorageDirectory(
    val payload: ByteArray,
    val aid: ByteArray,
    val parser: RecordParser
) : ClearableBytes {

    private val recordsOffset = 8

    private val recordLength = 10

    val idBytes: ByteArray by LazyUtils.create {
        // An empty payload yields an empty id without calling the parser.
        if (payload.isNotEmpty()) {
            parser.parse(
                payload, 0,
                recordsOffset
            )
        } else ByteArray(0)
    }

    val records: List<ContainerRecord> by LazyUtils.create {
        val list = mutableListOf<ContainerRecord>()
        if (payload.isNotEmpty()) {
            val recordBytes = parser.parse(
                payload,
                recordsOffset, payload.size
            )
            // Steps through the parsed bytes in ten-byte strides, so 30 bytes give i values of 0,
            // 10 and 20, making three records.
            val range = 0 until recordBytes.size step recordLength
            for (i in range) {
                list.add(ContainerRecord(recordBytes.copyOfRange(i, i + recordLength)))
            }
        }
        list
    }

    val contents: List<ByteArray> by LazyUtils.create { records.map { it.idBytes } }

    fun copyPayload(): ByteArray = payload.copyOf()

    /**
     * Returns a copy, so callers cannot alter or wipe the payload.
     */
    override fun toByteArray(): ByteArray = payload.copyOf()

    override fun clear() {
        clearBytes(payload)
        clearBytes(aid)
        clearBytes(idBytes)
        records.forEach { it.clear() }
        contents.forEach { clearBytes(it) }
    }

}
