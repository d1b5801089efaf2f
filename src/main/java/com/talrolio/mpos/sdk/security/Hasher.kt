package com.talrolio.mpos.sdk.security

import java.security.MessageDigest

/** Hashes data for offline data authentication. */
interface Hasher {
    fun hash(data: ByteArray): ByteArray
}

/** SHA-1 from the JDK, the hash of EMV certificates and signed data (hash algorithm 01). */
class DefaultHasher : Hasher {
    override fun hash(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-1").digest(data)
}
