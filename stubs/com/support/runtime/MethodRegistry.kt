// Stand-in for the hidden member resolver under the name Combination uses: the same as
// com.s.reflection.MethodCache, so nothing is cached and every load refuses.
package com.support.runtime

import com.s.reflection.MethodCache

object MethodRegistry {
    @JvmStatic
    fun find(id: Int): Any? = MethodCache.cached(id)

    @JvmStatic
    fun load(key: Char, length: Int, seed: Int, id: Int, flag: Boolean, name: String, types: Array<out Class<*>?>): Any =
        MethodCache.resolve(key, length, seed, id, flag, name, types)
}
