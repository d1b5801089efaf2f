package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpUxConfiguration

/**
 * The look of the Tap to Pay screens that the app set, if it set one.
 */
class TapToPayUxConfiguration(val darkMode: Boolean) {
    fun toProto(): TtpUxConfiguration = TtpUxConfiguration(darkMode = darkMode)
}

internal object TapToPayUxConfigurationRepository {
    private val uxConfig: TapToPayUxConfiguration? = null

    fun getUxConfig(): TapToPayUxConfiguration? = uxConfig
}
