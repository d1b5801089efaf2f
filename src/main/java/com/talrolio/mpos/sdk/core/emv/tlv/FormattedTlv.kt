package com.talrolio.mpos.sdk.core.emv.tlv

/** A TLV with the value format of its tag. */
class FormattedTlv(private val tlv: Tlv, private val format: TlvFormat) {
    fun tlv() = tlv

    fun format() = format
}
