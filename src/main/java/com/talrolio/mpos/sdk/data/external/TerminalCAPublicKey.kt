/*
 * Carries a certificate authority public key as hex strings (index, modulus, exponent and an
 * optional checksum), compared by all four fields. It lazily decodes the exponent into bytes for
 * internal use.
 */
package com.talrolio.mpos.sdk.data.external

import com.s.ds.toHexByteArray as decodeHex

data class TerminalCAPublicKey(
    val publicKeyIndex: String = "",
    val publicKeyModulus: String = "",
    val exponent: String = "",
    val checksum: String? = ""
) {
    /**
     * Decoded on first access and then cached; an odd-length string gets one leading zero so it
     * splits into whole bytes, e.g. "3" becomes "03" and decodes to the single byte 0x03.
     */
    internal val exponentInHex: ByteArray by lazy {
        if (exponent.length % 2 == 0) {
            exponent.decodeHex()
        } else {
            exponent.padStart(exponent.length + 1, '0').decodeHex()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TerminalCAPublicKey) return false

        if (publicKeyIndex != other.publicKeyIndex) return false
        if (publicKeyModulus != other.publicKeyModulus) return false
        if (exponent != other.exponent) return false
        if (checksum != other.checksum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicKeyIndex.hashCode()
        result = 31 * result + publicKeyModulus.hashCode()
        result = 31 * result + exponent.hashCode()
        result = 31 * result + (checksum?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TerminalCAPublicKey(publicKeyIndex=$publicKeyIndex, publicKeyModulus=$publicKeyModulus, exponent=$exponent, checksum=$checksum)"
    }
}
