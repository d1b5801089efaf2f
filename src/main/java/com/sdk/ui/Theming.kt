package com.sdk.ui

/** The list's theme and colour tokens are com.sdk.theme's; its themed frame is com.s.kr's. */
typealias ComponentTheme = com.sdk.theme.ColorTheme
typealias ColorToken = com.sdk.theme.ColorRole
typealias ThemedView = com.s.kr.ThemedLayout
