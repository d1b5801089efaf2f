package com.lorlatec.keys

import com.lorlatec.record.RecordData
import com.s.ch.OdaKeyRetrievalConfig
import com.s.ds.ByteCodec
import com.s.ds.toUnsigned
import com.s.util.ByteArrayCopier
import com.talrolio.mpos.sdk.security.DefaultHasher
import com.talrolio.mpos.sdk.security.Hasher
import java.math.BigInteger
import java.util.Calendar

/**
 * Recovers a public key from its certificate (EMV Book 2, 6.3 and 6.4): the issuer's with the CA
 * key, the ICC's with the issuer's.
 */
class OdaKeyRetriever(private val config: OdaKeyRetrievalConfig, private val hasher: Hasher = DefaultHasher()) {

    /**
     * The public key's modulus, or null when the certificate fails a check: its length against the
     * key's, header 6A, trailer BC and format, the hash, the issuer identifier or account number
     * against the card's PAN, the expiry month, and the hash (SHA-1) and key (RSA) algorithms.
     */
    fun retrieve(): ByteArray? {
        val certificate = config.certificate.content ?: return null
        val exponent = config.exponentUsedInDataRecovering.content ?: return null
        if (config.key.isEmpty() || certificate.size != config.key.size) return null
        val recovered = recover(certificate, exponent) ?: return null
        val record = RecordData(recovered, ByteArrayCopier(), config.panLength)
        if (!config.validator.matches(record)) return null
        val remainder = config.remainder.content ?: ByteArray(0)
        val hashed = recovered.copyOfRange(1, recovered.size - 21) + remainder + (config.exponentUsedInHash.content ?: ByteArray(0)) + config.staticData
        if (!hasher.hash(hashed).contentEquals(record.tag)) return null
        if (!identifierMatches(record.index) || expired(record.cipher)) return null
        if (record.nonce.first().toInt() != 1 || record.salt.first().toInt() != 1) return null
        val keyLength = record.lengthPrefix.first().toUnsigned()
        val key = if (record.payloadTail.size >= keyLength) record.prefix else record.prefix + remainder
        return key.takeIf { it.size == keyLength }
    }

    private fun recover(certificate: ByteArray, exponent: ByteArray): ByteArray? = runCatching {
        val value = BigInteger(1, certificate).modPow(BigInteger(1, exponent), BigInteger(1, config.key)).toByteArray()
        // Left-aligned to the key's length: a sign byte dropped, leading zero bytes kept.
        ByteArray(config.key.size).also { out ->
            val length = minOf(value.size, out.size)
            System.arraycopy(value, value.size - length, out, out.size - length, length)
        }
    }.getOrNull()

    /** The issuer identifier is the PAN's leading digits; the ICC certificate holds the whole PAN. Both are padded with F. */
    private fun identifierMatches(identifier: ByteArray): Boolean {
        val digits = ByteCodec.toHexString(identifier).uppercase().trimEnd('F')
        val pan = config.panTrack2.joinToString("") { it.toString() }
        return digits.isNotEmpty() && if (config.panLength < 10) pan.startsWith(digits) else pan == digits
    }

    /** The certificate is valid up to the last day of its expiry month (MMYY). */
    private fun expired(expiry: ByteArray): Boolean {
        val mmyy = ByteCodec.toHexString(expiry).toIntOrNull() ?: return true
        val now = Calendar.getInstance()
        return (2000 + mmyy % 100) * 12 + mmyy / 100 < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
    }
}
