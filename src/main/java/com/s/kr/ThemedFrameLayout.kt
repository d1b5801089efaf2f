/*
 * Provides a frame layout base that lazily reads its style attributes and reapplies a found color
 * scheme through the subclass's applyColors. This happens on attach and whenever a theme property
 * changes. Subclasses declare color settings with themeColorProperty, whose delegate reacts only
 * to actual value changes.
 */
package com.s.kr

import android.content.Context
import android.os.Process
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ThemedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Themeable {

    /**
     * Lazy creation lets subclass property initializers read attributes during construction, as
     * HeaderTextView does.
     */
    val styleAttributes: StyleAttributes by lazy {
        StyleAttributes(context, attrs)
    }

    private fun colors(): ColorScheme? = ColorSchemes.find(this)

    fun <T> observe(
        initialValue: T
    ): ReadWriteProperty<Any?, T> = ThemeProperty(initialValue, this)

    fun themeColorProperty(styleable: IntArray, attr: Int, fallback: ThemeColor) =
        observe(styleAttributes.readThemeColor(styleable, attr, fallback))

    /**
     * Colors are reapplied on each attach, so a scheme found there takes effect even if none was
     * found during construction.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        colors()?.let { applyColors(it) }
    }

    class ThemeProperty<T>(initialValue: T, private val view: ThemedFrameLayout) : ObservableProperty<T>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            // Assigning an equal value skips reapplying colors.
            if (oldValue != newValue) {
                view.colors()?.let { view.applyColors(it) }
            }
        }

        companion object {
            @JvmField
            var counter = 0
            @JvmField
            var cachedTid = 0

            // Returns the calling thread's id; the stored id is refreshed once every 7522996 calls
            @JvmStatic
            fun fetchTid(): Int =
                if (counter++ % 7522996 == 0) {
                    this.cachedTid = Process.myTid()
                    this.cachedTid
                } else {
                    Process.myTid()
                }
        }
    }
}
