/*
 * Pairs a DF name TLV with an optional proprietary template of any Clearable type, compared by
 * value. This class is not Clearable itself and has no clear method.
 */
package com.s.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable

class FciTemplate<ProprietaryTemplateData : Clearable>(
    val dfName: Tlv,
    val fciProprietaryTemplate: ProprietaryTemplateData?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The star projection lets instances with different type arguments be compared. Generics
        // are erased at run time, so only the field comparisons decide the result.
        other as FciTemplate<*>

        if (dfName != other.dfName) return false
        if (fciProprietaryTemplate != other.fciProprietaryTemplate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dfName.hashCode()
        result = 31 * result + (fciProprietaryTemplate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FciTemplate(dfName=$dfName, fciProprietaryTemplate=$fciProprietaryTemplate)"
    }
}
