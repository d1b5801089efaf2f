// Stand-in for the state of a hidden string decoder (a block cipher over int halves): its fields
// only; the key set-up and the round function are decoding steps and refuse.
package com.support.cipher

class CipherState {
    @JvmField
    var left: Int = 0

    @JvmField
    var right: Int = 0

    @JvmField
    var index: Int = 0

    companion object {
        @JvmStatic
        fun prepare(keys: IntArray): Unit = throw UnsupportedOperationException("hidden member: not decoded")

        @JvmStatic
        fun mix(value: Int): Int = throw UnsupportedOperationException("hidden member: not decoded")
    }
}
