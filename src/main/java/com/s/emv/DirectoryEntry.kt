/*
 * Groups the TLVs of one directory entry with its nested CardApplication and its position in the
 * data. clear passes down to each TLV and to the nested application, but it leaves orderInData
 * unchanged. Equality and hashing include orderInData, so entries with identical TLVs at different
 * positions are not equal.
 */
package com.s.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable

class DirectoryEntry(
    val adfName: Tlv,
    val cardApplication: CardApplication,
    val kernelIdentifier: Tlv,
    val extendedSelection: Tlv,
    private val orderInData: Int
) : Clearable {
    override fun clear() {
        adfName.clear()
        cardApplication.clear()
        kernelIdentifier.clear()
        extendedSelection.clear()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DirectoryEntry

        if (adfName != other.adfName) return false
        if (cardApplication != other.cardApplication) return false
        if (kernelIdentifier != other.kernelIdentifier) return false
        if (extendedSelection != other.extendedSelection) return false

        return orderInData == other.orderInData
    }

    override fun hashCode(): Int {
        var result = adfName.hashCode()
        result = 31 * result + cardApplication.hashCode()
        result = 31 * result + kernelIdentifier.hashCode()
        result = 31 * result + extendedSelection.hashCode()
        // orderInData is added as the last term. Two entries that differ only in position
        // therefore always get different hashes.
        result = 31 * result + orderInData
        return result
    }

    override fun toString(): String {
        return "DirectoryEntry(adfName=$adfName, cardApplication=$cardApplication, kernelIdentifier=$kernelIdentifier, extendedSelection=$extendedSelection, orderInData=$orderInData)"
    }
}
