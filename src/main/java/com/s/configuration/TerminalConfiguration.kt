package com.s.configuration

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.s.flags.TerminalFlags
import com.s.format.ObjectFormatter
import com.s.timing.ElapsedTime

/**
 * Groups terminal qualifiers, reader settings, elapsed time and limit flags; toString goes through
 * ObjectFormatter.
 */
data class TerminalConfiguration(
    @JvmField val terminalQualifiers: TerminalTransactionQualifiers,
    @JvmField val reader: ReaderConfiguration,
    @JvmField val elapsed: ElapsedTime,
    @JvmField val limits: TerminalFlags
) {
    override fun toString(): String = ObjectFormatter.format(this)
}
