package com.s.kr

/** The colour roles and themes of these views are those of com.sdk.theme. */
typealias ThemeColor = com.sdk.theme.ColorRole
typealias ColorScheme = com.sdk.theme.ColorTheme
typealias ThemePalette = com.sdk.theme.ColorTheme

/**
 * A view that colours itself from a theme; [ColorSchemes.find] gives the theme that applies to it.
 */
interface Themeable {
    fun applyColors(colors: ColorScheme)
}
