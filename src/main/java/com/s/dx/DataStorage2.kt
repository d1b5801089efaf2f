package com.s.dx

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.tlv.TlvParser
import com.s.dt.HexSerializable as ClearableBytes

/**
 * The write data storage template.
 *
 * @property tlvs the [List] of the [Tlv] parsed from [content], empty when it can't be parsed
 * @property dataStoreTlvs the [List] of the [Tlv] with [EmvTag.DATA_STORE] tag
 * @property isValid the validation result
 * @property storeVersion the store version
 * @property content the compiled data record
 */
class DataStorage2(
    private val content: ByteArray = ByteArray(0)
) : ClearableBytes {

    val storeVersion = 1

    /**
     * Any parse failure yields an empty list rather than an error, which isValid then reports as
     * false.
     */
    val tlvs = try {
        TlvParser.parseTlvs(content)
    } catch (ex: Throwable) {
        emptyList()
    }

    val dataStoreTlvs = tlvs.filter { it.tag == EmvTag.DATA_STORE.tag() }

    /**
     * Valid only when content is non-empty and parsed into at least one TLV.
     */
    val isValid = !(content.isEmpty() || tlvs.isEmpty())

    override fun clear() {
        // Wipes content in place; tlvs, dataStoreTlvs and isValid were computed at construction
        // and keep their values.
        TlvParser.clearBytes(content)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataStorage2

        if (!content.contentEquals(other.content)) return false
        if (isValid != other.isValid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.contentHashCode()
        result = 31 * result + isValid.hashCode()
        return result
    }

    /**
     * Returns the internal array itself, so writes by the caller change this object.
     */
    override fun toByteArray() = content

    override fun toString(): String =
        "WriteDataStorageTemplate(content=${content.contentToString()})"
}
