package com.s.kp

import android.content.res.ColorStateList
import android.os.SystemClock

internal object UiHelpers {
    @JvmField
    var counter = 0

    @JvmField
    var cachedId = 0

    // The clock is read again only once every 8813546 calls; otherwise the cached value is reused.
    @JvmStatic
    fun nextId(): Int {
        // The modulo is taken before the increment, so the very first call reads the clock and the
        // next 8813545 calls reuse it.
        val bucket = counter % 8813546
        counter++
        if (bucket != 0) return cachedId

        // Elapsed milliseconds are cut to Int, so the value wraps after about 24.8 days of uptime.
        cachedId = SystemClock.elapsedRealtime().toInt()
        return cachedId
    }

    @Suppress("unused")
    @JvmStatic
    fun colorToHex(list: ColorStateList): String {
        val color = list.defaultColor
        // Alpha is masked off, so only six hex digits remain, e.g. 0xFF112233 gives "#112233".
        val rgb = color and 0x00FFFFFF

        val hex = String.format("#%06X", rgb)
        return hex
    }
}
