/*
 * Holds one card feature record (candidate AID, feature descriptor and version Tlvs, a data object
 * list, an optional extra Tlv and a state), created only through its Builder. The builder's copy
 * constructor gives a record fresh descriptor and version byte arrays.
 */
package com.s.dx

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.eb.DataObjectList as TlvDataList

class FeatureRecord private constructor(

    var candidateAid: String?,

    val featureDescriptor: Tlv,

    val versionNumber: Tlv,

    val tlvList: TlvDataList,

    val extraTlv: Tlv?,

    var state: Int

) {

    class Builder(
        private val tlvList: TlvDataList,
        private val state: Int
    ) {

        /**
         * This body runs after the property initializers, so the copied bytes go into the
         * builder's new Tlvs and never touch the source record's Tlvs.
         */
        constructor(record: FeatureRecord) : this(TlvDataList(record.tlvList), record.state) {
            featureDescriptor.content = record.featureDescriptor.content?.copyOf()
            versionNumber.content = record.versionNumber.content?.copyOf()
            extraTlv = record.extraTlv?.copy()
            candidateAid = record.candidateAid
        }

        var candidateAid: String? = null

        var featureDescriptor: Tlv = Tlv(tag = EmvTag.CARD_FEATURE_DESCRIPTOR.tag())

        var versionNumber: Tlv = Tlv(tag = EmvTag.CARD_FEATURE_VERSION_NUMBER.tag())

        var extraTlv: Tlv? = null

        /**
         * The record receives the builder's own Tlv instances, so later changes made through the
         * builder show in it.
         */
        fun build(): FeatureRecord {
            return FeatureRecord(
                candidateAid,
                featureDescriptor,
                versionNumber,
                tlvList,
                extraTlv,
                state
            )
        }
    }

    override fun toString(): String =
        listOf(
            tlvList.toString(), state, candidateAid,
            featureDescriptor.toHexString(), versionNumber.toHexString(), extraTlv?.toHexString()
        ).joinToString()
}
