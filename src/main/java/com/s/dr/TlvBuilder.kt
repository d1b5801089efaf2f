package com.s.dr

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** Collects TLVs in the order added; an absent (null) TLV is left out. */
class TlvBuilder {
    private val tlvs = mutableListOf<Tlv>()

    fun add(tlv: Tlv?) = apply { tlv?.let(tlvs::add) }

    fun addAll(other: TlvBuilder) = apply { tlvs.addAll(other.tlvs) }

    // The outcome handler's forms: a list or another builder added, a builder appended.
    fun add(list: List<Tlv>?) = apply { list?.let(tlvs::addAll) }

    fun add(other: TlvBuilder) = addAll(other)

    fun append(other: TlvBuilder) = addAll(other)

    fun build(): List<Tlv> = tlvs.toList()
}
