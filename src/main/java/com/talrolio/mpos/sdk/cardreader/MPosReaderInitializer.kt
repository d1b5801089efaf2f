package com.talrolio.mpos.sdk.cardreader

import com.lorrerex.channel.CardChannel as Card
import com.lorrerex.channel.DefaultCardChannel as DefaultCard
import com.s.entrypoint.DefaultEntryPoint
import com.s.entrypoint.EntryPoint
import com.core.unpredictable.UnpredictableNumberGenerator
import com.talrolio.mpos.sdk.card.connectors.ConnectorHub
import com.talrolio.mpos.sdk.card.connectors.CardConnector
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Combination
import com.s.aw.KernelInstaller

class MPosReaderInitializer private constructor(
    override val entryPoint: EntryPoint?,
    private val card: Card?,
    private val kernels: Map<*, *>?,
    private val connectorHub: ConnectorHub?,
    private val connectors: Map<*, *>?,
    override val unpredictableNumberGenerator: UnpredictableNumberGenerator?
) :
    ReaderInitializer {

    /**
     * Joins the parts: the card talks through the hub, the hub through the first connector, and
     * each kernel installer is registered on the entry point for its combination.
     */
    init {
        connectorHub?.setConnector(connectors?.values?.firstOrNull() as CardConnector?)
        connectorHub?.let { card?.setConnector(it) }
        kernels?.forEach { (combination, installer) ->
            entryPoint?.registerInstaller(combination as Combination, installer as KernelInstaller)
        }
    }

    override fun connectors(): Map<*, *>? {
        return connectors
    }

    override fun card(): Card? {
        return card
    }

    override fun kernels(): Map<*, *>? {
        return kernels
    }

    override fun connectorHub(): ConnectorHub? {
        return connectorHub
    }

    /**
     * Public entry point: the entry point, card and connector hub are always fresh default
     * instances, so only kernels, connectors and the generator (handed to the entry point, which
     * takes each flow's unpredictable number from it) come from the caller.
     */
    constructor(
        kernels: Map<*, *>?,
        connectors: Map<*, *>?,
        unpredictableNumberGenerator: UnpredictableNumberGenerator?
    ) : this(
        DefaultEntryPoint(unpredictableNumberGenerator), DefaultCard(),
        kernels,
        ConnectorHub(),
        connectors,
        unpredictableNumberGenerator
    )

    /**
     * Field-by-field comparison of all six members; two instances built by the public constructor
     * are equal only if the default components compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MPosReaderInitializer) return false

        if (entryPoint != other.entryPoint) return false
        if (card != other.card) return false
        if (kernels != other.kernels) return false
        if (connectorHub != other.connectorHub) return false
        if (connectors != other.connectors) return false
        if (unpredictableNumberGenerator != other.unpredictableNumberGenerator) return false

        return true
    }

    override fun hashCode(): Int {
        // Null members hash as 0, matching equals, which treats two nulls as equal.
        var result = entryPoint?.hashCode() ?: 0
        result = 31 * result + (card?.hashCode() ?: 0)
        result = 31 * result + (kernels?.hashCode() ?: 0)
        result = 31 * result + (connectorHub?.hashCode() ?: 0)
        result = 31 * result + (connectors?.hashCode() ?: 0)
        result = 31 * result + (unpredictableNumberGenerator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MPosReaderInitializer(" +
                "entryPoint=$entryPoint, " +
                "card=$card, " +
                "kernels=$kernels, " +
                "connectorHub=$connectorHub, " +
                "connectors=$connectors, " +
                "unpredictableNumberGenerator=$unpredictableNumberGenerator)"
    }

    companion object {
        /**
         * Shared mutable state with no synchronization: concurrent callers can skip or repeat a
         * refresh and race on callCount.
         */
        @JvmField
        var totalMemory = 0

        @JvmField
        var callCount = 0

        // Refreshes the cached total memory only once every 9362764 calls.
        @JvmStatic
        fun sampleMemory(): Int {
            // Post-increment, so the very first call sees 0 and always refreshes; later calls
            // refresh only when the count is a multiple of 9362764, otherwise the cached value is
            // returned.
            val currentCall = callCount++
            if (currentCall % 9362764 != 0) return totalMemory
            // Runtime.totalMemory() is a Long in bytes; toInt() keeps only the low 32 bits, so
            // heaps past Int.MAX_VALUE wrap to a wrong or negative value.
            totalMemory = Runtime.getRuntime().totalMemory().toInt()
            return totalMemory
        }
    }
}
