/*
 * One operation: map input bytes to their digest bytes.
 */
package com.talrolio.mpos.sdk.security

interface Digest {
    fun digest(input: ByteArray): ByteArray
}
