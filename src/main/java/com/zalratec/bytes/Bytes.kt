package com.zalratec.bytes

import com.s.tlv.TlvParser

/** The TLVs at the top level of the bytes (a template's value is not parsed further). */
fun ByteArray.toTlvList() = TlvParser.parseTlvs(this, recursive = false)
