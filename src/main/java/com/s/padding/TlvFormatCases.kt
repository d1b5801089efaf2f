package com.s.padding

import com.talrolio.mpos.sdk.core.emv.tlv.TlvFormat

/**
 * The padding and cropping case of each value format, by the ordinal TagPaddingStep reads through a
 * hidden member. The code gives no cases: every format takes case 0 (left-aligned, right zeros;
 * cropped from the left).
 */
object TlvFormatCases {
    @JvmField
    val pad = IntArray(TlvFormat.values().size)

    @JvmField
    val crop = IntArray(TlvFormat.values().size)
}
