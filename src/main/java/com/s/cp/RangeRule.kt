package com.s.cp

import com.sdk.util.describe
import kotlin.ranges.IntRange

class RangeRule @JvmOverloads constructor(val name: String, @JvmField val validRange: IntRange, val label: String, private val predicate: (Int) -> Boolean = {_ -> true}){

    /** The rule's tag, under the name its readers (com.s.ck, com.sdk.tags) use. */
    @JvmField val tag = name

    fun matches(value: Int): Boolean {
        return value in validRange && predicate(value)
    }

    override fun toString(): String = describe(this)
}
