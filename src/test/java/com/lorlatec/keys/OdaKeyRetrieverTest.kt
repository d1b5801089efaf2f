package com.lorlatec.keys

import com.lorlatec.oda.SignedRecordMatcher
import com.s.ch.OdaKeyRetrievalConfig
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAKeyGenParameterSpec
import java.util.Calendar

/** Issuer key recovery from certificates a CA key made here signs (EMV Book 2, 6.3). */
class OdaKeyRetrieverTest {

    private val ca = KeyPairGenerator.getInstance("RSA").apply { initialize(RSAKeyGenParameterSpec(1024, BigInteger.valueOf(3))) }.generateKeyPair()
    private val modulus = (ca.public as RSAPublicKey).modulus
    private val size = 128
    private val issuerKey = ByteArray(64) { (it + 1).toByte() }
    private val pan = "6510000000001230".map { (it - '0').toByte() }.toByteArray()

    private fun bytes(hex: String) = BigInteger(hex, 16).toByteArray().let { if (it.size > hex.length / 2) it.copyOfRange(1, it.size) else it }

    private fun nextYear(): String {
        val c = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        return String.format("%02d%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR) % 100)
    }

    /** An issuer certificate: 6A 02, identifier, expiry, serial, algorithms, key, hash, trailer. */
    private fun certificate(identifier: String = "651000FF", expiry: String = nextYear(), trailer: Int = 0xBC,
                            tamperHash: Boolean = false): ByteArray {
        val body = bytes("02$identifier${expiry}0000010101") + byteArrayOf(issuerKey.size.toByte(), 1) +
            issuerKey + ByteArray(size - 36 - issuerKey.size) { 0xBB.toByte() }
        val hash = MessageDigest.getInstance("SHA-1").digest(body + byteArrayOf(3))
        if (tamperHash) hash[0] = (hash[0] + 1).toByte()
        val recovered = byteArrayOf(0x6A) + body + hash + byteArrayOf(trailer.toByte())
        val signed = BigInteger(1, recovered).modPow((ca.private as RSAPrivateKey).privateExponent, modulus).toByteArray()
        return ByteArray(size).also { System.arraycopy(signed, maxOf(0, signed.size - size), it, maxOf(0, size - signed.size), minOf(size, signed.size)) }
    }

    private fun retrieve(certificate: ByteArray, format: Byte = 2) = OdaKeyRetriever(OdaKeyRetrievalConfig(
        key = modulus.toByteArray().let { it.copyOfRange(it.size - size, it.size) },
        certificate = Tlv("90", certificate),
        exponentUsedInDataRecovering = Tlv("", byteArrayOf(3)),
        exponentUsedInHash = Tlv("9F32", byteArrayOf(3)),
        remainder = Tlv("92"),
        panTrack2 = pan,
        panLength = 4,
        validator = SignedRecordMatcher(format)
    )).retrieve()

    @Test
    fun recoversTheIssuerKey() {
        assertArrayEquals(issuerKey, retrieve(certificate()))
    }

    @Test
    fun refusesACertificateFailingACheck() {
        assertNull("trailer", retrieve(certificate(trailer = 0xBD)))
        assertNull("format", retrieve(certificate(), format = 4))
        assertNull("hash", retrieve(certificate(tamperHash = true)))
        assertNull("issuer identifier", retrieve(certificate(identifier = "652000FF")))
        assertNull("expiry", retrieve(certificate(expiry = "1220")))
        assertNull("length", retrieve(certificate().copyOf(size - 1)))
    }
}
