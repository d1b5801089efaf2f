/*
 * Holds six optional parts: a CardApplication, four TLVs and an FciIssuerDataSelect. clear resets
 * each non-null part in place but keeps every reference, so fields that were set stay set.
 * Equality checks all six fields, and hashing combines them with the multiplier 31, counting a
 * null field as 0.
 */
package com.s.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable
import com.sdk.util.describe

class ProprietaryTemplateDataSelect(
    var cardApplication: CardApplication?,
    var dfName: Tlv?,
    var sfi: Tlv?,
    var applicationPreferredName: Tlv?,
    var languagePreference: Tlv?,
    var fciIssuerData: FciIssuerDataSelect?
) : Clearable {
    /**
     * Builds an instance with every field null. clear never returns an instance to this state,
     * because it keeps the references.
     */
    private constructor() : this(null, null, null, null, null, null)

    override fun clear() {
        cardApplication?.clear()
        dfName?.clear()
        sfi?.clear()
        applicationPreferredName?.clear()
        languagePreference?.clear()
        fciIssuerData?.clear()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProprietaryTemplateDataSelect

        if (cardApplication != other.cardApplication) return false
        if (dfName != other.dfName) return false
        if (sfi != other.sfi) return false
        if (applicationPreferredName != other.applicationPreferredName) return false
        if (languagePreference != other.languagePreference) return false
        if (fciIssuerData != other.fciIssuerData) return false

        return true
    }

    override fun hashCode(): Int {
        // Worked example: suppose only sfi is set, to a TLV that hashes to h. The result then goes
        // 0, 0, h, 31h, 961h and ends at 29791h.
        var result = cardApplication?.hashCode() ?: 0
        result = 31 * result + (dfName?.hashCode() ?: 0)
        result = 31 * result + (sfi?.hashCode() ?: 0)
        result = 31 * result + (applicationPreferredName?.hashCode() ?: 0)
        result = 31 * result + (languagePreference?.hashCode() ?: 0)
        result = 31 * result + (fciIssuerData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return describe(this)
    }
}
