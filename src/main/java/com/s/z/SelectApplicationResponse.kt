/*
 * Wraps an optional FCI template from an application SELECT so that its parts can be cleared or
 * looked up by tag string; a null content makes clearing a no-op and every lookup return null.
 */
package com.s.z

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable
import com.s.emv.FciTemplate as FileControlInformation
import com.s.emv.ProprietaryTemplateDataSelect

class SelectApplicationResponse constructor(
    val content: FileControlInformation<ProprietaryTemplateDataSelect>?
) : Clearable {

    /**
     * Clears the top-level DF name and, if present, the proprietary template; it does nothing when
     * content is null.
     */
    override fun clear() {
        content?.apply {
            dfName.clear()
            fciProprietaryTemplate?.clear()
        }
    }

    /**
     * Returns the first field whose tag equals id, testing the branches from top to bottom, so a
     * tag shared by the top-level DF name and the proprietary template's DF name resolves to the
     * top-level one.
     */
    fun findByTag(id: String): Tlv? = content?.run {
        when (id) {
            dfName.tag -> dfName
            // When a nested part is missing, its branch value is null, and since id is non-null
            // such a branch can never match.
            fciProprietaryTemplate?.cardApplication?.applicationLabel?.tag ->
                fciProprietaryTemplate?.cardApplication?.applicationLabel
            fciProprietaryTemplate?.cardApplication?.applicationPriority?.tag ->
                fciProprietaryTemplate?.cardApplication?.applicationPriority
            fciProprietaryTemplate?.dfName?.tag ->
                fciProprietaryTemplate?.dfName
            fciProprietaryTemplate?.sfi?.tag ->
                fciProprietaryTemplate?.sfi
            fciProprietaryTemplate?.applicationPreferredName?.tag ->
                fciProprietaryTemplate?.applicationPreferredName
            fciProprietaryTemplate?.languagePreference?.tag ->
                fciProprietaryTemplate?.languagePreference
            fciProprietaryTemplate?.fciIssuerData?.dfName?.tag ->
                fciProprietaryTemplate?.fciIssuerData?.dfName
            fciProprietaryTemplate?.fciIssuerData?.issuerDiscretionary?.tag ->
                fciProprietaryTemplate?.fciIssuerData?.issuerDiscretionary
            else -> fciProprietaryTemplate?.fciIssuerData?.let {
                it.entries.firstOrNull { it.tag == id }
            }
        }
    }

    override fun toString(): String =
        "SelectApplicationResponseContent(content=$content)"
}
