// Stand-in for the hidden member resolver: the names it resolves are hidden and are not decoded,
// so nothing is ever cached and every resolve refuses.
package com.s.reflection

object MethodCache {
    @JvmStatic
    fun cached(id: Int): Any? = null

    @JvmStatic
    fun resolve(
        key: Char, length: Int, seed: Int, id: Int, flag: Boolean, name: String, types: Array<out Class<*>?>
    ): Any = throw UnsupportedOperationException("hidden member: not decoded")
}
