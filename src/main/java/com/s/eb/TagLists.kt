/*
 * Lists the tag values of six EMV templates whose contents are themselves TLV objects, so that
 * nested data can be parsed further.
 */
package com.s.eb

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag

/** Tags of the templates whose values hold further TLV objects. */
object TagLists {
    @JvmField
    val TAGS_TO_PROCESS_INNER_CONTENT = listOf(
        EmvTag.FILE_CONTROL_INFORMATION_FCI_TEMPLATE,
        EmvTag.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE,
        EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA,
        EmvTag.APPLICATION_TEMPLATE,
        EmvTag.READ_RECORD_RESPONSE_MESSAGE_TEMPLATE,
        EmvTag.RESPONSE_MESSAGE_TEMPLATE_FORMAT_2,
    ).map { it.tag }
}
