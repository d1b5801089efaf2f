package com.sdk.theme

/**
 * The colour roles a [ColorTheme] gives a value for. The theme-colour attributes of the views
 * (textThemeColor, backgroundThemeColor, ...) name a role and carry its ordinal.
 */
enum class ColorRole {
    Accent,
    Primary,
    Secondary,
    Disabled,
    Success,
    Warning,
    Critical,
    Base1,
    Base2,
    Base3,
    Base4,
    Base5,
    Base6,
    Base7,
    Base8,
    Base9,
    SecondaryButtonBackground,
    LightestBase,
    DarkestBase,
}
