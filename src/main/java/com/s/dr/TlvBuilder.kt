package com.s.dr

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** Collects TLVs in the order added; an absent (null) TLV is left out. */
class TlvBuilder {
    private val tlvs = mutableListOf<Tlv>()

    fun add(tlv: Tlv?) = apply { tlv?.let(tlvs::add) }

    fun addAll(other: TlvBuilder) = apply { tlvs.addAll(other.tlvs) }

    fun build(): List<Tlv> = tlvs.toList()
}
