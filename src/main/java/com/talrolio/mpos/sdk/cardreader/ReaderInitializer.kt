package com.talrolio.mpos.sdk.cardreader

import com.core.unpredictable.UnpredictableNumberGenerator
import com.lorrerex.channel.CardChannel
import com.s.entrypoint.EntryPoint
import com.talrolio.mpos.sdk.card.connectors.ConnectorHub

/** What a reader is started with: its entry point, card, connectors, kernels and generator. */
interface ReaderInitializer {
    val entryPoint: EntryPoint?
    val unpredictableNumberGenerator: UnpredictableNumberGenerator?

    fun connectors(): Map<*, *>?

    fun card(): CardChannel?

    fun kernels(): Map<*, *>?

    fun connectorHub(): ConnectorHub?
}
