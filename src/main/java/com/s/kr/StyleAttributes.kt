/*
 * Wraps one view's AttributeSet so callers can read single XML attributes with a default. Every
 * getter goes through read, which obtains a TypedArray for a styleable, or for a one-attribute
 * array built from an attr id. read then applies one accessor at an index and recycles the array.
 * The get*, themeColorOrDefault and readThemeColor forms delegate to the read* ones, and each call
 * makes a fresh lookup.
 */
package com.s.kr

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

/**
 * Reads a view's XML attributes, one attribute by id or one entry of a styleable. An attribute
 * that is absent gives the default. Theme colours are enum attributes holding a [ThemeColor]
 * ordinal.
 */
class StyleAttributes(private val context: Context, private val attrs: AttributeSet?) {

    /**
     * The finally block recycles the array even when the accessor throws, so accessors must return
     * plain values that do not depend on the array afterwards.
     */
    private fun <T> read(styleable: IntArray, index: Int, get: (TypedArray, Int) -> T): T {
        val array = context.obtainStyledAttributes(attrs, styleable)
        try {
            return get(array, index)
        } finally {
            array.recycle()
        }
    }

    /**
     * Wraps an attr id as a one-element styleable, so its value sits at index 0.
     */
    private fun <T> read(attr: Int, get: (TypedArray, Int) -> T): T = read(intArrayOf(attr), 0, get)

    /**
     * An absent attribute reads as -1, and both that and any ordinal past the last entry give
     * null. For example, 2 gives the third ThemeColor entry.
     */
    private fun themeColorAt(array: TypedArray, index: Int): ThemeColor? =
        ThemeColor.entries.getOrNull(array.getInt(index, -1))

    fun readText(attr: Int): CharSequence? = read(attr) { a, i -> a.getText(i) }

    fun readInt(attr: Int, default: Int): Int = read(attr) { a, i -> a.getInt(i, default) }

    fun readInt(styleable: IntArray, styleAttribute: Int, default: Int): Int =
        read(styleable, styleAttribute) { a, i -> a.getInt(i, default) }

    fun readDimension(attr: Int, default: Int): Int = read(attr) { a, i -> a.getDimensionPixelSize(i, default) }

    fun readDimension(styleable: IntArray, styleAttribute: Int): Int =
        read(styleable, styleAttribute) { a, i -> a.getDimensionPixelSize(i, 0) }

    fun readBoolean(attr: Int, default: Boolean): Boolean = read(attr) { a, i -> a.getBoolean(i, default) }

    fun readBoolean(styleable: IntArray, styleAttribute: Int, default: Boolean): Boolean =
        read(styleable, styleAttribute) { a, i -> a.getBoolean(i, default) }

    fun readTextAppearance(styleable: IntArray, attr: Int, defaultStyleRes: Int): Int =
        getResourceId(styleable, attr).takeIf { it != 0 } ?: defaultStyleRes

    fun readThemeColor(styleable: IntArray, attr: Int, fallback: ThemeColor): ThemeColor =
        themeColor(styleable, attr) ?: fallback

    fun getBoolean(attr: Int, default: Boolean): Boolean = readBoolean(attr, default)

    fun getBoolean(styleable: IntArray, attr: Int): Boolean = readBoolean(styleable, attr, false)

    fun getInt(attr: Int, default: Int): Int = readInt(attr, default)

    fun getFloat(styleable: IntArray, attr: Int, default: Float): Float =
        read(styleable, attr) { a, i -> a.getFloat(i, default) }

    fun getDrawableId(styleable: IntArray, attr: Int): Int = getResourceId(styleable, attr)

    /**
     * Returns 0 when the attribute is absent.
     */
    fun getResourceId(styleable: IntArray, attr: Int): Int = read(styleable, attr) { a, i -> a.getResourceId(i, 0) }

    fun getDimensionPixelSize(attr: Int, default: Int): Int = readDimension(attr, default)

    fun getText(attr: Int): CharSequence? = readText(attr)

    fun getThemeColor(styleable: IntArray, attr: Int, default: ThemeColor): ThemeColor =
        readThemeColor(styleable, attr, default)

    fun themeColor(styleable: IntArray, attr: Int): ThemeColor? = read(styleable, attr, ::themeColorAt)

    fun themeColorOrDefault(styleable: IntArray, attr: Int, default: ThemeColor): ThemeColor =
        readThemeColor(styleable, attr, default)

    companion object {
        // A static form of getResourceId for Java callers.
        @JvmStatic
        fun resourceId(attributes: StyleAttributes, styleable: IntArray, attr: Int): Int =
            attributes.getResourceId(styleable, attr)
    }
}
