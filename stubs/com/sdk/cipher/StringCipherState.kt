// Stand-in for the state of a hidden string decoder: its counters only, no decoding.
package com.sdk.cipher

class StringCipherState {
    @JvmField
    var position: Int = 0

    @JvmField
    var counter: Int = 0

    @JvmField
    var current: Char = '\u0000'

    @JvmField
    var last: Char = '\u0000'
}
