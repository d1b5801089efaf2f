/*
 * Immutable value holding three optional TLVs, an optional template and a finished flag. The
 * no-argument constructor gives an all-null, unfinished record, and toString defers to describe.
 */
package com.sdk.record

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.emv.ProprietaryTemplateDataSelect
import com.sdk.util.describe

data class TransactionRecord(
    @JvmField val primary: Tlv?,
    @JvmField val template: ProprietaryTemplateDataSelect?,
    @JvmField val secondary: Tlv?,
    @JvmField val auxiliary: Tlv?,
    @JvmField val finished: Boolean
) {

    constructor(): this(
        null, null, null, null, false
    )

    /**
     * The text form is delegated entirely to describe.
     */
    override fun toString(): String {
        return describe(this)
    }
}
