/*
 * Holds the inputs for checking a card's signed dynamic data and derives the values those checks
 * compare. The signature bytes are recovered by raising them to the exponent modulo the modulus,
 * and the result is wrapped in a RecoveredData. Through LazyFactory holders, the type exposes the
 * dynamic data part of that result, a hash of the recovered fields plus payload, and a hash of
 * prefix plus the filtered TLVs. At construction it only copies the content of three TLVs.
 */
package com.sdk.oda

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag as TlvTag
import com.talrolio.mpos.sdk.security.DefaultHasher
import com.talrolio.mpos.sdk.security.Hasher
import com.sdk.bytes.ByteArrayBuilder
import com.s.util.ByteArrayCopier as DataParser
import com.s.ce.RecoveredSignedData as RecoveredData
import com.s.ce.CryptoSession as DynamicData
import com.s.ds.LazyUtils as LazyFactory
import com.lorlatec.oda.SignedRecordMatcher as KeyMaterial
import java.math.BigInteger

/**
 * Data used to authenticate the card's signed dynamic data.
 */
class OdaRequest private constructor(
        emvTag: Tlv,
        issuerPublicKeyExponent: Tlv,
        signedEmvTags: Tlv,
        val modulus: ByteArray,
        val payload: ByteArray,
        val keyMaterial: KeyMaterial,
        val prefix: ByteArray,
        val tlvs: List<Tlv>,
        private val recoveryOption: Boolean,
        private val signer: Hasher
) {
    /**
     * Supplies a DefaultHasher, which computes both buildData and combined.
     */
    constructor(
            emvTag: Tlv,
            issuerPublicKeyExponent: Tlv,
            signedEmvTags: Tlv,
            modulus: ByteArray,
            payload: ByteArray,
            keyMaterial: KeyMaterial,
            prefix: ByteArray,
            tlvs: List<Tlv>,
            recoveryOption: Boolean
    ) : this(emvTag, issuerPublicKeyExponent, signedEmvTags, modulus, payload, keyMaterial, prefix, tlvs, recoveryOption, DefaultHasher())

    /**
     * A TLV with null content gives an empty array here, never null.
     */
    val signedData: ByteArray = emvTag.content ?: byteArrayOf()
    val signedTags: ByteArray = signedEmvTags.content ?: byteArrayOf()
    private val exponent: ByteArray = issuerPublicKeyExponent.content ?: byteArrayOf()

    /**
     * Dynamic data part of the recovered data
     */
    private val cryptoLazy = LazyFactory.create { recoveredData().dynamicData }

    fun getSigner(): DynamicData {
        return cryptoLazy.value
    }

    /**
     * Recovers [signedData] with [modulus] and [exponent]
     */
    private val recovered = LazyFactory.create { recoverData() }

    fun recoveredData(): RecoveredData = recovered.value

    /**
     * Hash of the recovered fields followed by [payload]
     */
    val buildData = LazyFactory.create {
        // Field order matters: format, hash algorithm, dynamic data length, dynamic data, padding,
        // then payload.
        signer.hash(ByteArrayBuilder().append(recoveredData().format)
                .append(recoveredData().hashAlgorithm)
                .append(recoveredData().dynamicDataLength)
                .append(recoveredData().dynamicData.content)
                .append(recoveredData().padding)
                .append(payload).build())
    }

    private fun recoverData(): RecoveredData {
        // Any exception, such as modPow rejecting a zero modulus, turns into an empty recovered
        // array.
        val recovered = runCatching {
            val modulus = BigInteger(1, modulus)
            val exponent = BigInteger(1, exponent)
            val recovered = BigInteger(1, signedData).modPow(exponent, modulus).toByteArray()
            // toByteArray adds a zero sign byte when the top bit is set, so a 0x80... result
            // arrives as 0x00 0x80... and that byte is dropped.
            if (recovered[0].toInt() == 0) recovered.copyOfRange(1, recovered.size) else recovered
        }.getOrNull() ?: byteArrayOf()
        return RecoveredData(recovered, DataParser(), recoveryOption)
    }

    /**
     * tlvData is the encoded [tlvs] without the Signed Dynamic Application Data tag and without entries that have no content
     */
    val tlvData = LazyFactory.create {
        // Leaves out the signature TLV itself and every TLV whose content is null.
        ByteArrayBuilder().appendAll(tlvs.filter { it.tag != TlvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tag() && it.content != null }).build()
    }

    /**
     * combined is the hash of [prefix] followed by tlvData
     */
    val combined = LazyFactory.create {
        signer.hash(prefix + tlvData.value)
    }
}
