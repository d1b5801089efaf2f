/*
 * Builds an OfflineAuthData for the current step from the card's record TLVs, the selected AID and
 * the terminal CA key lookup in the step context. Each certificate, exponent, remainder and index
 * is found by tag. An absent tag becomes a tag-only Tlv rather than null.
 */
package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.ee.Provider2
import com.lorlatec.steps.StepContext
import com.s.ds.ByteCodec

class OfflineAuthDataProvider : Provider2<Any> {

    private fun findOrDefault(tlvList: List<Tlv>, tag: EmvTag): Tlv {
        return tlvList.firstOrNull { it.tag == tag.tagHex() } ?: Tlv(tag.tagHex())
    }

    private val maxLength = 10

    private var offset = 0

    /**
     * With offset 0 and maxLength 10, an AID of 0123456789ABCD gives the RID 0123456789. An AID
     * shorter than 10 characters is kept whole, and with no selected candidate the RID is empty.
     */
    override fun provide(context: StepContext): Any {
        val data = context.processingData()
        // The RID is taken from the leading characters of the AID
        val rid = data.entryPoint.selectedCandidate?.let { candidate ->
            candidate.aid.substring(offset, minOf(candidate.aid.length, maxLength))
        } ?: ""
        // The index is read once and used both as caPkIndex and, as hex, for the CA key lookup. If
        // the tag is missing, its content is null and the lookup gets an empty index string.
        val capki = findOrDefault(data.recordTlvs(), EmvTag.CERTIFICATION_AUTHORITY_PUBLIC_KEY_INDEX_CARD)
        return OfflineAuthData(
            processingData = context.processingData(),
            issuerPkCertificate = findOrDefault(data.recordTlvs(), EmvTag.ISSUER_PUBLIC_KEY_CERTIFICATE),
            issuerPkExponent = findOrDefault(data.recordTlvs(), EmvTag.ISSUER_PUBLIC_KEY_EXPONENT),
            issuerPkRemainder = findOrDefault(data.recordTlvs(), EmvTag.ISSUER_PUBLIC_KEY_REMAINDER),
            iccPkCertificate = findOrDefault(data.recordTlvs(), EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_CERTIFICATE),
            iccPkExponent = findOrDefault(data.recordTlvs(), EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_EXPONENT),
            rid = rid,
            caPublicKey = context.findCaPublicKey(
                rid,
                capki.content?.let { ByteCodec.toHexString(it) } ?: ""
            ),
            caPkIndex = capki
        )
    }
}
