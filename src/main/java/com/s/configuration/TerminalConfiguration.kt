/*
 * Bundles the terminal transaction qualifiers, reader configuration, elapsed-time chronometer and
 * terminal flags into one immutable value whose toString delegates to describe.
 */
package com.s.configuration

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.s.flags.TerminalFlags
import com.sdk.util.describe
import com.s.timing.Chronometer as ElapsedTime
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration

data class TerminalConfiguration(
    @JvmField val terminalQualifiers: TerminalTransactionQualifiers,
    @JvmField val reader: ReaderConfiguration,
    @JvmField val elapsed: ElapsedTime,
    @JvmField val limits: TerminalFlags
) {
    override fun toString(): String = describe(this)
}
