package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that colours itself with [applyTheme] when attached under a theme (see [ColorSchemes])
 * and whenever a theme is set above it.
 */
abstract class ThemedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Themeable {

    private val styleAttributes: StyleAttributes = StyleAttributes(context, attrs)

    /** The XML attributes this view was inflated with. */
    fun attributes(): StyleAttributes = styleAttributes

    open fun applyTheme(palette: ThemePalette) {
    }

    override fun applyColors(colors: ColorScheme) = applyTheme(colors)

    /** Applies the theme that holds for this view now, if any. */
    fun refreshTheme() {
        ColorSchemes.find(this)?.let { applyTheme(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshTheme()
    }
}
