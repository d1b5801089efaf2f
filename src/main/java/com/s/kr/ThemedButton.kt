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

    // Read while the XML attributes are still those of this view.
    private val xmlText = attributes().getText(android.R.attr.text)
    private val xmlEnabled = attributes().getBoolean(android.R.attr.enabled, true)

    /** Once inflated, the button takes this view's XML text and enabled state. */
    override fun onFinishInflate() {
        super.onFinishInflate()
        xmlText?.let { getButton().text = it }
        isEnabled = xmlEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        getButton().isEnabled = enabled
    }

    /**
     * A theme colour read from the XML attribute (or [default]); assigning another re-applies the
     * theme.
     */
    fun themeColor(styleable: IntArray, attr: Int, default: ThemeColor): ReadWriteProperty<Any?, ThemeColor> =
        Delegates.observable(attributes().getThemeColor(styleable, attr, default)) { _, old, new ->
            if (old != new) refreshTheme()
        }
}
