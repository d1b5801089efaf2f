package com.zalratec.parser

/** Cuts a part out of a record's bytes: from [from] up to, not including, [to]. */
class RecordParser {
    fun parse(bytes: ByteArray, from: Int, to: Int): ByteArray = bytes.copyOfRange(from, to)
}
