// Stand-in for the state of a hidden string decoder: its counters only, no decoding.
package com.sdk.cipher

class CharCipherState {
    @JvmField
    var index: Int = 0

    @JvmField
    var nextChar: Char = '\u0000'
}
