// Stand-in for the hidden constructor resolver: the class it resolves is hidden and is not decoded,
// so nothing is ever cached and every resolve refuses.
package com.support.reflect

object ConstructorCache {
    @JvmStatic
    fun lookup(id: Int): Any? = null

    @JvmStatic
    fun resolve(
        key: Char, length: Int, seed: Int, id: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>?
    ): Any = throw UnsupportedOperationException("hidden member: not decoded")
}
