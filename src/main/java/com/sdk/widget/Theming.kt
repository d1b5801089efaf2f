package com.sdk.widget

/** These widgets use the themes, colour roles, and themed frame of com.sdk.theme and com.s.kr. */
typealias ColorTheme = com.sdk.theme.ColorTheme
typealias ThemeColor = com.sdk.theme.ColorRole
typealias ThemeableLayout = com.s.kr.ThemedLayout
typealias StyleAttributes = com.s.kr.StyleAttributes
