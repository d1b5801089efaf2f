package com.s.bypass

/** Switches a bypass on or off. */
interface BypassHandler {
    fun setBypass(bypass: Boolean)
}
