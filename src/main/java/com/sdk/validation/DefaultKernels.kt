package com.sdk.validation

/**
 * The kernel a directory entry gets when it names none: the EMV default kernel of its AID's
 * registered application provider; an unknown RID gets no kernel (empty).
 */
object DefaultKernels {
    class Kernel(@JvmField val kernelIdentifier: ByteArray)

    private val byRid = mapOf(
        "A000000004" to 0x02, "A000000003" to 0x03, "A000000025" to 0x04,
        "A000000065" to 0x05, "A000000152" to 0x06, "A000000333" to 0x07
    )

    fun forAid(aid: String): Kernel =
        Kernel(byRid[aid.take(10).uppercase()]?.let { byteArrayOf(it.toByte()) } ?: ByteArray(0))
}
