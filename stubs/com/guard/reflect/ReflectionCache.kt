// Stand-in for the hidden method resolver: the names it resolves are hidden and are not decoded,
// so nothing is ever cached and every resolve refuses.
package com.guard.reflect

object ReflectionCache {
    @JvmStatic
    fun getCached(id: Int): Any? = null

    @JvmStatic
    fun resolve(
        key: Char, length: Int, seed: Int, id: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>?
    ): Any = throw UnsupportedOperationException("hidden member: not decoded")
}
