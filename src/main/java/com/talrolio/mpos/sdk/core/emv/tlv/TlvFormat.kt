package com.talrolio.mpos.sdk.core.emv.tlv

/**
 * The value format of a tag, by which TagPaddingStep pads or crops a value. The tags' formats come
 * from the tag dictionary, which does not load (hidden code): only the format the code names.
 */
enum class TlvFormat {
    UNKNOWN
}
