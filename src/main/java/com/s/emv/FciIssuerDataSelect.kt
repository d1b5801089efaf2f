/*
 * Holds the DF name, the issuer discretionary TLV and a list of further TLVs. clear resets every
 * TLV in place and keeps the same objects and list. Equality and hashing compare all three by
 * value, and toString output comes from the describe helper.
 */
package com.s.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable
import com.sdk.util.describe

class FciIssuerDataSelect(
    var dfName: Tlv,
    var issuerDiscretionary: Tlv,
    val entries: List<Tlv>
) : Clearable {
    override fun clear() {
        dfName.clear()
        issuerDiscretionary.clear()
        // The list itself is not emptied; each element is only cleared, so the list keeps its
        // size.
        entries.forEach { it.clear() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FciIssuerDataSelect

        if (dfName != other.dfName) return false
        if (issuerDiscretionary != other.issuerDiscretionary) return false
        if (entries != other.entries) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dfName.hashCode()
        result = 31 * result + issuerDiscretionary.hashCode()
        result = 31 * result + entries.hashCode()
        return result
    }

    override fun toString(): String {
        return describe(this)
    }
}
