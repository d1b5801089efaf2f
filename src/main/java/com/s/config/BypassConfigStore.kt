/*
 * Joins a config store and a bypass handler, forwarding setBypass to the injected handler,
 * DefaultBypassHandler by default.
 */
package com.s.config

import com.s.bypass.BypassHandler
import com.s.bypass.DefaultBypassHandler

class BypassConfigStore (
	private val store: ConfigStore = MapConfigStore(),
	private val bypassHandler: BypassHandler = DefaultBypassHandler(),
) : BypassHandler, ConfigStore {

	override fun setBypass(bypass: Boolean) {
        this.bypassHandler.setBypass(bypass)
    }
}
