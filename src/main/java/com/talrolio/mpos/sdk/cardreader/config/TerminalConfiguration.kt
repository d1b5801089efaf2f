/*
 * A data class that groups terminal identity, capability, tax and merchant fields, with toString
 * delegating to the imported describe helper. Its companion keeps a shared call counter and a
 * cached seed.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.util.describe as toReadableString

/**
 * Holds the terminal configuration values.
 */
data class TerminalConfiguration(
    val countryCode: String,
    val capabilities: TerminalCapabilitiesQualifiers,
    val terminalType: TerminalType,
    val terminalId: String,
    val applicationVersionNumber: String,
    val exceptionFile: List<String> = listOf(),
    val valueAddedTax1: String? = null,
    val valueAddedTax2: String? = null,
    val merchantCategoryCode: String? = null,
    val merchantNameAndLocation: String? = null
) {

    override fun toString(): String = toReadableString(this)

    companion object {

        @JvmField
        var seed: Int = 0
        @JvmField
        var callCount: Int = 0

        // Refreshes the cached process start uptime once every 8106755 calls.
        @JvmStatic
        fun nextSeed(): Int {
            // callCount is read before it is incremented, so the refresh runs on call 1 (nr 0),
            // again on call 8106756, then on call 16213511. The Long uptime is truncated to Int.
            val nr = callCount++
            if (nr % 8106755 == 0) seed = android.os.Process.getStartUptimeMillis().toInt()
            return seed
        }
    }

}
