/*
 * Checks how the default light and dark themes turn color roles into colors. The cases are state
 * lists that pick a role and an alpha per drawable state, fallback to the empty state, the themes'
 * base color strings, and a null answer for colors that fail to parse.
 */
package com.sdk.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.galvevik.ui.DrawableState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorThemeTest {
    private val light = ColorTheme.defaultLight()
    private val enabled = intArrayOf(android.R.attr.state_enabled)
    private val disabled = intArrayOf()

    @Test
    fun stateColorsTakeEachStatesRoleAndAlpha() {
        val colors = light.colorStateList(
            mapOf(DrawableState.Enabled to ColorRole.Primary, DrawableState.Disabled to ColorRole.Base9),
            mapOf(DrawableState.Disabled to 0.3f),
        )!!

        assertEquals(Color.parseColor("#FF1E63D6"), colors.getColorForState(enabled, 0))
        // Base9 at alpha 0.3 gives 0.3 × 255 = 76.5, which becomes 0x4D (77) rather than the
        // truncated 0x4C, while the RGB part stays Base9's 1A1B25.
        assertEquals(Color.parseColor("#4D1A1B25"), colors.getColorForState(disabled, 0))
    }

    @Test
    fun stateDrawableFallsBackToTheEmptyState() {
        val drawable = light.stateListDrawable(
            mapOf(DrawableState.Pressed to ColorRole.Base3, DrawableState.Empty to ColorRole.Base1),
            mapOf(DrawableState.Empty to 0f),
        )!!

        drawable.state = intArrayOf(android.R.attr.state_pressed)
        // Pressed has no alpha entry, so Base3 is drawn fully opaque.
        assertEquals(Color.parseColor("#EBEEF1"), (drawable.current as ColorDrawable).color)
        drawable.state = intArrayOf()
        // With no state set only the Empty entry matches, and its zero alpha makes Base1, white in
        // this theme, fully transparent.
        assertEquals(Color.parseColor("#00FFFFFF"), (drawable.current as ColorDrawable).color)
    }

    @Test
    fun defaultThemesHaveLightestAndDarkestBases() {
        assertEquals("#FFFFFF", light.lighterBase)
        assertEquals("#1A1B25", ColorTheme.defaultDark().darkerBase)
        assertEquals(Color.WHITE, ColorTheme.defaultDark().defaultColor(ColorRole.LightestBase))
    }

    @Test
    fun colourThatDoesNotParseGivesNoColour() {
        val blank = ColorTheme("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")

        // A color string that does not parse makes defaultColor answer null instead of throwing.
        assertNull(blank.defaultColor(ColorRole.Primary))
    }
}
