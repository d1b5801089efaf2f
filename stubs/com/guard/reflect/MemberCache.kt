// Stand-in for the hidden member resolver (methods, fields and constructors by numeric id): the names it resolves
// are hidden and are not decoded, so nothing is ever cached and every resolve refuses.
package com.guard.reflect

object MemberCache {
    @JvmStatic
    fun lookup(id: Int): Any? = null

    @JvmStatic
    fun resolve(
        key: Char, length: Int, seed: Int, id: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>?
    ): Any = throw UnsupportedOperationException("hidden member: not decoded")
}
