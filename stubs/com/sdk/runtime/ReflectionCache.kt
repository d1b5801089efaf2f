// Stand-in for the hidden method resolver: the names it resolves are hidden and are not decoded,
// so nothing is ever cached and every load refuses.
package com.sdk.runtime

object ReflectionCache {
    @JvmStatic
    fun cached(id: Int): Any? = null

    @JvmStatic
    fun load(
        key: Char, length: Int, seed: Int, id: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>?
    ): Any = throw UnsupportedOperationException("hidden member: not decoded")
}
