package com.s.preprocessing

import com.s.entrypoint.EntryPointFixture
import com.elvevo.reader.ReaderConnection
import com.s.money.Money
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pre-processing per combination, run as the entry point runs it (PreProcessingFlow). */
@RunWith(RobolectricTestRunner::class)
class PreProcessingFlowTest {
    private val fixture = EntryPointFixture()
    private val euro = fixture.euro
    private val processingData = fixture.processingData
    private val connection = object : ReaderConnection {
        override fun getTimings() = object : ReaderConnection.Timings {
            override fun getConnectionTime() = 0L
            override fun getExecutionTime() = 0L
        }
    }

    private fun limits(
        transaction: Double? = 100.0, floor: Double? = 50.0, cvm: Double? = 30.0, terminalFloor: Double? = null,
        ttq: String = "36000000", statusCheck: Boolean = false, zeroAllowed: Boolean = true
    ) = fixture.combination("A0000001523010", "06", EntryPointConfigurationData(statusCheck, zeroAllowed, false,
        transaction?.let { Money(it, euro) }, floor?.let { Money(it, euro) }, cvm?.let { Money(it, euro) },
        terminalFloor?.let { Money(it, euro) }, TerminalTransactionQualifiers(ttq), false))

    /** Runs pre-processing for the amount over the combinations; gives each one's flags. */
    private fun flags(amount: Double, vararg combinations: CombinationConfiguration): List<ProcessingFlags> {
        with(fixture) { session(connection, amount, *combinations).run(PreProcessingFlow()) }
        return processingData.preProcessing?.preProcessingIndicators.orEmpty().map { (it as Pair<*, *>).second as ProcessingFlags }
    }

    @Test
    fun transactionLimitReachedMakesTheCombinationNotAllowed() {
        assertTrue(flags(100.0, limits(), limits(transaction = 150.0)).map { it.onlinePin } == listOf(true, false))
        assertFalse(flags(99.99, limits())[0].onlinePin)
    }

    @Test
    fun floorLimitExceededOnlyAboveItAndAsksForAnOnlineCryptogram() {
        val at = flags(50.0, limits())[0]
        assertFalse(at.floorLimitExceeded)
        assertFalse(at.qualifiers!!.isOnlineCryptogramRequired)
        val above = flags(50.01, limits())[0]
        assertTrue(above.floorLimitExceeded)
        assertTrue(above.qualifiers!!.isOnlineCryptogramRequired)
        // without a reader floor limit the terminal floor limit applies
        assertTrue(flags(20.0, limits(floor = null, terminalFloor = 10.0))[0].floorLimitExceeded)
        assertFalse(flags(20.0, limits(floor = null, terminalFloor = null))[0].floorLimitExceeded)
    }

    @Test
    fun cvmLimitReachedRequiresSignatureAndCvm() {
        val at = flags(30.0, limits())[0]
        assertTrue(at.signatureRequired)
        assertTrue(at.qualifiers!!.isCvmRequired)
        val under = flags(29.99, limits())[0]
        assertFalse(under.signatureRequired)
        assertFalse(under.qualifiers!!.isCvmRequired)
    }

    @Test
    fun copiedQualifiersStartClearedAndLeaveTheConfigurationAlone() {
        val configured = limits(ttq = "36C00000")
        val flags = flags(10.0, configured)[0]
        assertFalse(flags.qualifiers!!.isCvmRequired)
        assertFalse(flags.qualifiers!!.isOnlineCryptogramRequired)
        assertTrue(configured.getTerminalTransactionQualifiers()!!.isCvmRequired)
    }

    @Test
    fun offlineOnlyReaderMakesTheCombinationNotAllowedInsteadOfGoingOnline() {
        // TTQ byte 1 bit 4: offline only
        val flags = flags(60.0, limits(ttq = "3E000000"), limits())
        assertTrue(flags[0].onlinePin)
        assertFalse(flags[0].qualifiers!!.isOnlineCryptogramRequired)
        assertFalse(flags[1].onlinePin)
    }

    @Test
    fun zeroAmountGoesOnlineWhenAllowedAndIsNotAllowedOtherwise() {
        val flags = flags(0.0, limits(), limits(zeroAllowed = false))
        assertTrue(flags[0].fallback)
        assertTrue(flags[0].qualifiers!!.isOnlineCryptogramRequired)
        assertFalse(flags[0].onlinePin)
        assertTrue(flags[1].onlinePin)
    }

    @Test
    fun statusCheckOnAUnitAmountAsksForAnOnlineCryptogram() {
        val flags = flags(1.0, limits(statusCheck = true), limits())
        assertTrue(flags[0].cardPresent)
        assertTrue(flags[0].qualifiers!!.isOnlineCryptogramRequired)
        assertFalse(flags[1].cardPresent)
        assertFalse(flags[1].qualifiers!!.isOnlineCryptogramRequired)
    }

    @Test
    fun noAllowedCombinationEndsTheTransaction() {
        assertTrue(flags(200.0, limits(), limits()).isEmpty())
        assertNull(processingData.preProcessing)
        assertEquals(OutcomeType.END_APPLICATION, fixture.outcomes.single().outcomeType)
    }
}
