package com.sdk.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * A themed frame around a [MaterialButton]; subclasses call [setUp] once the button exists.
 */
abstract class ThemeableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemeableLayout(context, attrs) {

    abstract val button: MaterialButton

    abstract override fun applyTheme(theme: ColorTheme)

    /** Gives the button the XML text and enabled state, then applies the theme holding now. */
    protected fun setUp() {
        attributes().getText(android.R.attr.text)?.let { button.text = it }
        val enabled = attributes().getBoolean(android.R.attr.enabled, true)
        isEnabled = enabled
        button.isEnabled = enabled
        refreshTheme()
    }
}
