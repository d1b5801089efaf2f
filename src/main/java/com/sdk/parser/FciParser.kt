/*
 * Turns the bytes of an FCI template into a FileControlInformation holding the DF name and the
 * parsed proprietary template, delegating the template's inner bytes to the child parser supplied
 * through NestedParser.
 */
package com.sdk.parser

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable
import com.s.tlv.TlvParser
import com.s.emv.FciTemplate as FileControlInformation

class FciParser<FciTemplateData : Clearable>(
    childParser: Parser<FciTemplateData>
) : NestedParser<FileControlInformation<FciTemplateData>, FciTemplateData>(childParser) {

    override fun parse(
        bytes: ByteArray
    ): FileControlInformation<FciTemplateData> {
        // Keeps only TLVs carrying the DF name tag or the proprietary template tag.
        val data = TlvParser.
            filterTlvByTags(
                bytes,
                EmvTag.DEDICATED_FILE_DF_NAME.tag(),
                EmvTag.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE.tag()
            )
        // A missing DF name becomes an empty Tlv for that tag, so the result always has a non-null
        // DF name.
        val dfName = data.firstOrNull { it.tag == EmvTag.DEDICATED_FILE_DF_NAME.tag() }
            ?: Tlv(EmvTag.DEDICATED_FILE_DF_NAME.tag())
        val fciProprietaryTemplateData =
            data.firstOrNull { it.tag == EmvTag.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE.tag() }
        // The proprietary template is null when that tag or its content is absent, or when the
        // child parser returns null.
        return FileControlInformation(dfName, fciProprietaryTemplateData?.content?.let { parseChild(it) })
    }
}
