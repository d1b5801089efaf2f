package com.s.cp

import com.sdk.util.describe
import kotlin.ranges.IntRange

class RangeRule @JvmOverloads constructor(val name: String, val validRange: IntRange, val label: String, private val predicate: (Int) -> Boolean = {_ -> true}){

    /** The rule's tag, as the tag and optional-data steps read it. */
    @JvmField val tag: String = name

    fun matches(hexString: Int): Boolean {
        return hexString in validRange && predicate(hexString)
    }

    override fun toString(): String = describe(this)
}
