package com.s.cp

import com.sdk.util.describe

/**
 * The configuration part of ProcessingState. Nothing in the code reads or sets a member of it, so it
 * holds none (see the README).
 */
class Dashboard {
    override fun toString(): String = describe(this)
}
