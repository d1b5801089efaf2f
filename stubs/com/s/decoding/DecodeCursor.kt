// Stand-in for the cursor of the hidden string decoder: only holds the position it is moved to.
package com.s.decoding

class DecodeCursor {
    @JvmField
    var position = 0
}
