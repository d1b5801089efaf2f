package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.internal.common.TerminalStatusManager

/**
 * The session of a connected reader.
 */
internal class ReaderSession(val statusManager: TerminalStatusManager)
