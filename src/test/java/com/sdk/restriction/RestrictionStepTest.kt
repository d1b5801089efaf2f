package com.sdk.restriction

import com.elvevo.accessory.Accessories
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.s.ds.toHexByteArray
import com.s.ds.ByteCodec
import com.s.dx.FeatureStore
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.StepBuilder
import com.s.ee.TransactionSessionImpl
import com.s.money.Money
import com.s.task.JobManager
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalType
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCardData
import java.util.Calendar
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class RestrictionStepTest {

    private val outcomes = mutableListOf<TransactionOutcome>()
    private var after = false

    private val listener = object : TransactionListener {
        override fun showUiRequest(session: TransactionSession, request: UiRequest) {}
        override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {}
        override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
        override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? = null
        override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) { outcomes.add(outcome) }
    }

    private val usd = Currency.getInstance("USD")

    /** Runs the restriction step and a step after it over the card's TLVs; gives the TVR in hex. */
    private fun restrict(card: Map<String, String>, type: TransactionType = TransactionType.PURCHASE,
                         exceptionFile: List<String> = listOf(), data: ProcessingData = ProcessingData()): String {
        card.forEach { (tag, value) -> data.cardTlvs.add(Tlv(tag, value.toHexByteArray())) }
        val session = TransactionSessionImpl(
            ReaderConfiguration(TerminalConfiguration("0840", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001", exceptionFile)),
            TransactionData(Money(10.0, usd), usd, type, Money(2.0, usd)),
            object : ReaderConnection {
                override fun getTimings() = object : ReaderConnection.Timings {
                    override fun getConnectionTime() = 0L
                    override fun getExecutionTime() = 0L
                }
            },
            data, listener, object : Accessories {}, FeatureStore(), JobManager.create())
        session.runFlow(StepBuilder<TransactionSession>()
            .then(RestrictionStep() as FlowStep<TransactionSession>)
            .then(object : FlowStep<TransactionSession> {
                override fun execute(execution: FlowExecution<TransactionSession>) { after = true }
            }), listener)
        assertTrue("the flow goes on after the restrictions", after)
        assertTrue(outcomes.isEmpty())
        return data.terminalFlags.toByteArray().let(ByteCodec::toHexString)
    }

    private fun yymmdd(yearsFromNow: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.YEAR, yearsFromNow) }
        return String.format("%02d%02d%02d", c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    private val valid = mapOf("5A" to "6510000000001234", "5F24" to yymmdd(3), "5F25" to yymmdd(-1), "5F28" to "0840",
        "9F07" to "FF00", "9F08" to "0001")

    /** J17: the stand-in card's D-PAS records pass every restriction: no TVR bit is set. */
    @Test
    fun standInCardPassesTheRestrictions() {
        val card = StandInCardData.dpasApplication().records.values.flatMap { it.entries }
            .associate { it.key to ByteCodec.toHexString(it.value) }
        val data = ProcessingData()
        assertEquals("0000000000", restrict(card, data = data))
        assertEquals(false, data.restrictionsSkipped)
    }

    @Test
    fun datesBeforeAndAfterTheTransaction() {
        assertEquals("0000000000", restrict(valid))
        // Expired: TVR byte 2 bit 7.
        assertEquals("0040000000", restrict(valid + ("5F24" to yymmdd(-1))))
        // Not yet effective: byte 2 bit 6.
        assertEquals("0020000000", restrict(valid + ("5F25" to yymmdd(1))))
    }

    @Test
    fun noEffectiveDateEndsTheChecksBeforeVersionAndEffectiveDate() {
        assertEquals("0000000000", restrict(valid - "5F25" + ("9F08" to "0002")))
    }

    @Test
    fun differentApplicationVersionsAreFlagged() {
        assertEquals("0080000000", restrict(valid + ("9F08" to "0002")))
    }

    @Test
    fun cardOnTheExceptionFile() {
        assertEquals("1000000000", restrict(valid, exceptionFile = listOf("6510000000001234")))
        assertEquals("0000000000", restrict(valid, exceptionFile = listOf("6510000000009999")))
    }

    @Test
    fun usageControlPerCountryAndType() {
        // Purchase: domestic goods (b6) or services (b4) at home, international (b5, b3) abroad.
        assertEquals("0000000000", restrict(valid + ("9F07" to "2100")))
        assertEquals("0010000000", restrict(valid + ("9F07" to "1500")))
        assertEquals("0000000000", restrict(valid + ("9F07" to "0500") + ("5F28" to "0250")))
        assertEquals("0010000000", restrict(valid + ("9F07" to "2900") + ("5F28" to "0250")))
        // Not valid at terminals other than ATMs (b1 clear).
        assertEquals("0010000000", restrict(valid + ("9F07" to "FE00")))
        // Cashback: domestic (byte 2 b8) at home, international (b7) abroad.
        assertEquals("0000000000", restrict(valid + ("9F07" to "0180"), TransactionType.PURCHASE_WITH_CASHBACK))
        assertEquals("0010000000", restrict(valid + ("9F07" to "0140"), TransactionType.PURCHASE_WITH_CASHBACK))
        assertEquals("0000000000", restrict(valid + ("9F07" to "0140") + ("5F28" to "0250"), TransactionType.PURCHASE_WITH_CASHBACK))
    }

    @Test
    fun withoutUsageControlTheRestrictionsAreSkipped() {
        val data = ProcessingData()
        assertEquals("0000000000", restrict(valid - "9F07", data = data))
        assertTrue(data.restrictionsSkipped)
    }
}
