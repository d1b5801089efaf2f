package com.s.bypass

/** Keeps the bypass setting it is given. */
class DefaultBypassHandler : BypassHandler {
    var isBypassed = false
        private set

    override fun setBypass(bypass: Boolean) {
        isBypassed = bypass
    }
}
