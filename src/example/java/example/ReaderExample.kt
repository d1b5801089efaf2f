package example

import com.core.unpredictable.UnpredictableNumberGenerator
import com.elvevo.accessory.Accessories
import com.elvevo.reader.ReaderConnection
import com.elvevo.session.TransactionListener
import com.elvevo.session.TransactionSession
import com.s.aw.DPasClKernelInstaller
import com.s.dx.FeatureStore
import com.s.ee.TransactionSessionImpl
import com.s.money.Money
import com.s.task.JobManager
import com.talrolio.mpos.sdk.cardreader.MPosReaderInitializer
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalType
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Combination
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData
import java.security.SecureRandom
import java.util.Currency

/**
 * The SDK caller's part for the reader: builds MPosReaderInitializer with the kernel installers per
 * combination, the stand-in card's connector and a generator, then starts a transaction for the
 * amount (args[0], default 10.00) and type (args[1], default PURCHASE); prints each UI request,
 * the outcome, or where the transaction stopped.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderExample {
    @Test
    fun run() {
        val args = ExampleLauncher.args()
        val euro = Currency.getInstance("EUR")
        val type = TransactionType.valueOf(args.getOrElse(1) { "PURCHASE" })

        // The D-PAS installer for the stand-in card's D-PAS combination; a combination key stops at
        // Combination's hidden default kernel id, so nothing gets registered.
        val kernels = try {
            mapOf(Combination("06", StandInCardData.DPAS_AID) to DPasClKernelInstaller())
        } catch (stop: Throwable) {
            println("kernel installers: none registered; Combination stops: $stop")
            emptyMap<Any, Any>()
        }
        val generator = UnpredictableNumberGenerator { ByteArray(4).also { SecureRandom().nextBytes(it) } }
        val reader = MPosReaderInitializer(kernels, mapOf("contactless" to StandInCardConnector(StandInCard())), generator)

        fun combination(aid: String, kernel: String) = CombinationConfiguration(aid, kernel,
            EntryPointConfigurationData(false, true, false, Money(100.0, euro), Money(50.0, euro), Money(30.0, euro),
                null, TerminalTransactionQualifiers("36000000"), false),
            false, false, false, false, null)
        val config = ReaderConfiguration(
            TerminalConfiguration("0250", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001"),
            listOf(TransactionTypeConfiguration(type, listOf(combination(StandInCardData.DPAS_AID, "06"),
                combination(StandInCardData.SECOND_SCHEME_AID, "07")))))
        val listener = object : TransactionListener {
            override fun showUiRequest(session: TransactionSession, request: UiRequest) = println("UI request: $request")
            override fun processDataStorage(request: DataStorageRequest, function: (DataStorageResponse) -> Unit) {}
            override fun processExtendedLoggingData(request: ExtendedLoggingDataRequest, function: (ExtendedLoggingDataResponse) -> Unit) {}
            // The terminal's CA public key list: the stand-in card's CA key (RID A000000152, index 5A).
            val caKeys = mapOf(StandInCardData.CA_RID to listOf(TerminalCAPublicKey("5A", StandInCardData.CA_MODULUS, StandInCardData.CA_EXPONENT)))
            override fun getCaPublicKey(session: TransactionSession, rid: String, keyIndex: String): TerminalCAPublicKey? =
                caKeys[rid]?.firstOrNull { it.publicKeyIndex.equals(keyIndex, ignoreCase = true) }
            override fun onComplete(session: TransactionSession, outcome: TransactionOutcome) = println("outcome: $outcome")
        }
        val processingData = ProcessingData()
        val session = TransactionSessionImpl(config,
            TransactionData(Money(args.getOrElse(0) { "10.00" }.toDouble(), euro), euro, type),
            reader.card() as ReaderConnection, processingData, listener, object : Accessories {}, FeatureStore(),
            JobManager.create())
        try {
            reader.entryPoint!!.startFullTransaction(session)
        } catch (stop: Throwable) {
            var cause = stop
            while (cause.cause != null) cause = cause.cause!!
            println("stopped: $stop\n  cause: $cause\n  at ${cause.stackTrace.take(3).joinToString(" < ")}")
        }
        println("candidates: ${processingData.entryPoint}, selected: ${processingData.entryPoint.selectedCandidate}, " +
            "unpredictable number (SDK-generated): ${processingData.c().joinToString("") { "%02X".format(it) }}")
        // The preflow runs installer selection again and reports to the session's own listener.
        reader.entryPoint!!.startPreflow(session)
    }
}
