/*
 * Draws a full-width horizontal line as a child of this themed layout and colors it with the
 * palette's Base3 color whenever applyTheme runs.
 */
package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class DividerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedLayout(context, attrs) {

    private val divider = View(context, attrs).apply {
        // Divider height of about 1 dp, in pixels
        val heightOfDividerInPx = context.resources.displayMetrics.density.toInt()
        // The height truncates the screen density, so a density of 2.75 gives a 2 px line and 3.0
        // gives 3 px.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightOfDividerInPx)
        addView(this)
    }

    override fun applyTheme(palette: ThemePalette) {
        // If the palette has no Base3 default, the divider keeps whatever background it had
        // before.
        palette.defaultColor(ThemeColor.Base3)?.let { color ->
            divider.setBackgroundColor(color)
        }
    }
}
