/*
 * Keeps one FeatureRecord behind the RecordStore interface. store replaces it with a rebuilt copy,
 * restoreInto fills a caller's list from it, matches compares it with card data, and clear wipes
 * it in place. The no-argument constructor starts from a list built from a null array and state 0.
 */
package com.s.dx

import com.s.eb.DataObjectList as TlvDataList

class FeatureStore private constructor(private var record: FeatureRecord) : RecordStore {

    private constructor(builder: FeatureRecord.Builder) : this(builder.build())

    constructor() : this(
        FeatureRecord.Builder(
            TlvDataList(
                (null as ByteArray?)
            ), 0
        )
    )

    override fun getDataList() = record.tlvList

    override fun restoreInto(dataList: TlvDataList) {
        // Every entry is overwritten, and a tag missing from the stored list sets that entry's
        // value to null.
        dataList.forEachEntry { entry ->
            entry.value = record.tlvList.findByTag(entry.tlvTag.tag)?.value?.copyOf()
        }
    }

    override fun store(newRecord: FeatureRecord) {
        record = FeatureRecord.Builder(newRecord).build()
    }

    override fun matches(data: MatchingData): Boolean {
        // All parts must hold: the AIDs are equal (two nulls match), both descriptors are present
        // with equal bytes, and the card version content is non-null and equals the stored
        // version, which counts as empty when null.
        return data.candidateAid == record.candidateAid
                && record.featureDescriptor.content != null
                && data.cardFeatureDescriptor != null
                && data.cardFeatureDescriptor.toByteArray()
            .contentEquals(record.featureDescriptor.content)
                && data.cardVersionNumber?.content
            ?.contentEquals(record.versionNumber.content ?: ByteArray(0)) == true
    }

    override fun getTlv() = record.extraTlv

    override fun getState() = record.state

    override fun isEmpty(): Boolean {
        with(record) {
            if (tlvList.entries.isEmpty() && candidateAid.isNullOrEmpty() && featureDescriptor.content == null && versionNumber.content == null) {
                return true
            }
            return false
        }
    }

    override fun clear() {
        // The parts of the current record are cleared in place rather than the record being
        // replaced.
        with(record) {
            featureDescriptor.clear()
            versionNumber.clear()
            tlvList.clear()
            extraTlv?.clear()
            candidateAid = null
            state = 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureStore) return false

        if (record != other.record) return false

        return true
    }

    override fun hashCode(): Int {
        return record.hashCode()
    }

    override fun toString(): String {
        return record.toString()
    }
}
