package com.sdk.parser

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/**
 * Base for parsers whose result embeds a value parsed by an optional child parser.
 */
abstract class NestedParser<R, CR>(
    private val childParser: Parser<CR>?
) : Parser<R> {

    constructor() : this(null)

    /**
     * Returns null when no child parser was given, so the nested value stays unset.
     */
    protected fun parseChild(bytes: ByteArray): CR? = childParser?.parse(bytes)

    companion object {

        // Returns the first TLV with the given tag, or an empty TLV for that tag
        @JvmStatic
        protected fun findTag(
            from: List<Tlv>,
            tag: String
        ): Tlv = from.firstOrNull { it.tag == tag } ?: Tlv(tag)
    }
}
