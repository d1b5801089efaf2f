/*
 * Wraps an optional FciIssuerDataPpse. clear first clears the inner object and then drops the
 * reference. This leaves the same state the private no-argument constructor creates.
 */
package com.s.emv

import com.s.dt.Resettable as Clearable

class ProprietaryTemplateDataPpse(
    var fciIssuerData: FciIssuerDataPpse?
) : Clearable {
    private constructor() : this(null)

    override fun clear() {
        // Clearing before nulling resets the inner entries even when another holder still refers
        // to the same FciIssuerDataPpse.
        fciIssuerData?.clear()
        fciIssuerData = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProprietaryTemplateDataPpse) return false

        if (fciIssuerData != other.fciIssuerData) return false

        return true
    }

    override fun hashCode(): Int {
        return fciIssuerData?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ProprietaryTemplateDataPpse(fciIssuerData=$fciIssuerData)"
    }
}
