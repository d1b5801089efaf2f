/*
 * Gathers the card and terminal data for offline data authentication and builds, on first access,
 * a retriever for the issuer key certificate, a retriever for the ICC key certificate and a
 * verifier for the signed dynamic data. Each builder is lazy, so it reads its inputs only when
 * first used. Call order matters: key must be set before iccKeyRetriever is first read, and
 * recovered must be set before odaRequest is first read, or the lateinit read throws.
 */
package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.sdk.oda.OdaRequest as DynamicSignatureVerifier
import com.lorlatec.keys.OdaKeyRetriever
import com.s.ds.toHexByteArray
import com.s.ds.LazyUtils
import com.lorlatec.oda.SignedRecordMatcher as FormatValidator

data class OfflineAuthData(
    internal val processingData: ProcessingData,
    @JvmField val issuerPkCertificate: Tlv,
    val issuerPkExponent: Tlv,
    internal val issuerPkRemainder: Tlv,
    val iccPkCertificate: Tlv,
    @JvmField val iccPkExponent: Tlv,
    val caPkIndex: Tlv,
    @JvmField val rid: String,
    @JvmField val caPublicKey: TerminalCAPublicKey?
) {

    // The data CaPublicKeyCheck requires, under its names: 8F, 9F32 and 9F46.
    @JvmField val caPublicKeyIndex = caPkIndex
    /**
     * Holds the same Tlv object as issuerPkExponent, not a copy.
     */
    @JvmField val terminalCaKey = issuerPkExponent
    /**
     * Holds the same Tlv object as iccPkCertificate.
     */
    @JvmField val appDataTlv = iccPkCertificate

    /** The application cryptogram held in the verified signed dynamic data (ProcessingVerifier compares it). */
    @JvmField var signedBytes: ByteArray? = null
    /**
     * Has no storage of its own, so writing cryptogram overwrites signedBytes and the other way
     * round.
     */
    var cryptogram: ByteArray?
        get() = signedBytes
        set(value) { signedBytes = value }

    // Key retrieval from the issuer public key certificate, using the CA public key
    val odaKeyRetriever: Lazy<OdaKeyRetriever> = LazyUtils.create {
        // With no CA key, the modulus becomes an empty array and the recovery exponent Tlv gets a
        // null value, which then reaches OdaKeyRetriever unchanged.
        OdaKeyRetriever(
            OdaKeyRetrievalConfig(
                key = caPublicKey?.publicKeyModulus?.toHexByteArray() ?: ByteArray(0),
                certificate = issuerPkCertificate,
                exponentUsedInDataRecovering = Tlv("", caPublicKey?.exponentInHex),
                exponentUsedInHash = issuerPkExponent,
                remainder = issuerPkRemainder,
                panTrack2 = panTrack2(),
                panLength = 4,
                validator = FormatValidator(2)
            )
        )
    }

    // Key retrieval from the ICC public key certificate, using the recovered key
    val iccKeyRetriever: Lazy<OdaKeyRetriever> = LazyUtils.create {
        // Reads the lateinit key at build time. A card without the ICC remainder tag gets an empty
        // Tlv carrying that tag instead.
        OdaKeyRetriever(
            OdaKeyRetrievalConfig(
                key = key,
                certificate = iccPkCertificate,
                exponentUsedInDataRecovering = issuerPkExponent,
                exponentUsedInHash = iccPkExponent,
                remainder = processingData.cardTlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_REMAINDER.tagHex())
                    ?: Tlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_REMAINDER.tagHex()),
                panTrack2 = panTrack2(),
                panLength = 10,
                validator = FormatValidator(4),
                staticData = processingData.staticDataToAuthenticate()
            )
        )
    }

    /**
     * Derives the PAN from track 2 once, then shares it between both retrievers.
     */
    private val panTrack2Value: Lazy<ByteArray> = LazyUtils.create { processingData.track2Data().pan() }
    internal fun panTrack2(): ByteArray = this@OfflineAuthData.panTrack2Value.value

    /**
     * Must be assigned before iccKeyRetriever.value is read.
     */
    lateinit var key: ByteArray

    /**
     * Starts as an empty array rather than lateinit, so reading it before assignment does not
     * throw.
     */
    var certificate: ByteArray = byteArrayOf()

    /**
     * Must be assigned before odaRequest.value is read.
     */
    lateinit var recovered: ByteArray

    val odaRequest: Lazy<DynamicSignatureVerifier> = LazyUtils.create {
        // Missing dynamic data or cryptogram information tags become empty Tlvs carrying the tag.
        // A missing outcome or last response gives an empty list.
        DynamicSignatureVerifier(
            processingData.responseTlv(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tagHex())
                ?: Tlv(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tagHex()),
            iccPkExponent,
            processingData.cryptogramTlv(EmvTag.CRYPTOGRAM_INFORMATION_DATA.tagHex())
                ?: Tlv(EmvTag.CRYPTOGRAM_INFORMATION_DATA.tagHex()),
            recovered,
            processingData.transactionData(),
            FormatValidator(5),
            processingData.terminalDynamicData().toByteArray(),
            processingData.outcome?.lastResponse()?.tlvs ?: emptyList(),
            processingData.isRetry
        )
    }

    /**
     * Lists only constructor values and touches no lateinit or lazy field, so calling it before
     * key or recovered is set does not throw.
     */
    override fun toString(): String =
        "OfflineDataAuthenticationData(processingData=" + processingData + ", issuerPKCertificate=" + issuerPkCertificate +
            ", issuerPKExponent=" + issuerPkExponent + ", issuerPKReminder=" + issuerPkRemainder +
            ", iccPKCertificate=" + iccPkCertificate + ", iccPKExponent=" + iccPkExponent +
            ", caPkIndex=" + caPkIndex + ", rid=" + rid + ", caPublicKey=" + caPublicKey + ")"
}
