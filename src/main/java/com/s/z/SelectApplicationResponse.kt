package com.s.z

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable
import com.sdk.emv.FileControlInformation
import com.s.emv.ProprietaryTemplateDataSelect

/**
 * Holds the parsed FCI of a select response; content may be null.
 */
class SelectApplicationResponse constructor(
    val content: FileControlInformation<ProprietaryTemplateDataSelect>?
) : Clearable {

    /**
     * Wipes the DF name and template data in place; does nothing when content is null.
     */
    override fun clear() {
        content?.apply {
            dfName.clear()
            fciTemplateData?.clear()
        }
    }

    /**
     * Returns null when content is null or no tag matches. Branches are checked in order, so a tag
     * shared by two fields yields the first listed.
     */
    fun findByTag(id: String): Tlv? = content?.run {
        when (id) {
            dfName.tag -> dfName
            // A null label makes this branch null, which cannot equal the non-null id.
            fciTemplateData?.applicationLabel?.tag ->
                fciTemplateData?.applicationLabel
            fciTemplateData?.applicationPriorityIndicator?.tag ->
                fciTemplateData?.applicationPriorityIndicator
            fciTemplateData?.pdol?.tag ->
                fciTemplateData?.pdol
            fciTemplateData?.dfName?.tag ->
                fciTemplateData?.dfName
            fciTemplateData?.tlvPair?.first?.tag ->
                fciTemplateData?.tlvPair?.first
            fciTemplateData?.tlvPair?.second?.tag ->
                fciTemplateData?.tlvPair?.second
            fciTemplateData?.tlvGroup?.first?.tag ->
                fciTemplateData?.tlvGroup?.first
            fciTemplateData?.tlvGroup?.second?.tag ->
                fciTemplateData?.tlvGroup?.second
            else -> fciTemplateData?.tlvGroup?.let {
                // Falls back to scanning every entry of the group, returning the first match.
                it.entries.firstOrNull { it.tag == id }
            }
        }
    }

    override fun toString(): String =
        "SelectApplicationResponseContent(content=$content)"
}
