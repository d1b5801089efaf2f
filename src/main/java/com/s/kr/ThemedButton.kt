package com.s.kr

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * A themed frame around a [MaterialButton]; it colours the button in [applyTheme].
 */
abstract class ThemedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedLayout(context, attrs) {

    abstract fun getButton(): MaterialButton

    abstract override fun applyTheme(palette: ThemePalette)

    /**
     * A theme colour read from the XML attribute (or [default]); assigning another re-applies the
     * theme.
     */
    fun themeColor(styleable: IntArray, attr: Int, default: ThemeColor): ReadWriteProperty<Any?, ThemeColor> =
        Delegates.observable(attributes().getThemeColor(styleable, attr, default)) { _, old, new ->
            if (old != new) refreshTheme()
        }
}
