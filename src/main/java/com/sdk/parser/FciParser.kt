package com.sdk.parser

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.data.Clearable
import com.sdk.decoder.TlvDecoder
import com.sdk.emv.FileControlInformation

class FciParser<FciTemplateData : Clearable>(
    childParser: Parser<FciTemplateData>
) : NestedParser<FileControlInformation<FciTemplateData>, FciTemplateData>(childParser) {

    override fun parse(
        bytes: ByteArray
    ): FileControlInformation<FciTemplateData> {
        // Decodes only the DF name and FCI proprietary template tags from the response.
        val data = TlvDecoder.
            decode(
                bytes,
                Billing.DEDICATED_FILE_DF_NAME.Build(),
                Billing.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE.Build()
            )
        // A missing DF name becomes an empty TLV with that tag, so the result always has one.
        val dfName = data.firstOrNull { it.tag == Billing.DEDICATED_FILE_DF_NAME.Build() }
            ?: Tlv(Billing.DEDICATED_FILE_DF_NAME.Build())
        // Left null when absent; the child parser then never runs and the template data is null.
        val fciProprietaryTemplateData =
            data.firstOrNull { it.tag == Billing.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE.Build() }
        return FileControlInformation(dfName, fciProprietaryTemplateData?.content?.let { parseChild(it) })
    }
}
