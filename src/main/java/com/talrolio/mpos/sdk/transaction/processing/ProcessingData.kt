package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters
import com.s.event.TerminalEvents
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage
import com.s.eb.DataObjectList
import com.s.money.Money
import com.s.z.SelectApplicationResponse
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dx.ExpiryDate
import com.s.dx.Track2Data
import com.sdk.features.TransactionConfiguration
import com.s.flags.TerminalFlags
import com.s.dm.ByteInfo
import com.lorlatec.response.FlagByte
import com.s.config.KernelConfig
import com.lorlatec.cache.ParameterCache
import com.gardatia.qualifiers.QualifierFlags
import com.lorlatec.carddata.CcvStatus
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.s.status.TransactionStatusInformation
import com.s.dg.DataStorageDirectory
import com.sdk.card.FeatureDescriptor
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage.ContainerContent
import com.zalratec.parser.RecordParser
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.s.s.GpoResponse
import com.s.tlvmapping.buildTlv
import com.s.ds.toHexByteArray
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The state of one transaction that every step reads and writes. Names are those the steps use.
 */
class ProcessingData {
    /** Optional features L, M and N of the card, set by the feature steps. */
    @JvmField var L = false
    @JvmField var M = false
    @JvmField var N = false

    /** Whether the kernel session is active. */
    @JvmField var active = false

    /** Set once the transaction has reached its outcome. */
    var isOutcomeReached = false

    /** The data storage the caller answered with, if any. */
    @JvmField var dataStorage: DataStorage? = null

    /** The PDOL's data objects, with the values the terminal sends the card. */
    var pdolData = DataObjectList(null as ByteArray?)

    /** The TLVs the card returned, and those the kernel produced for this transaction. */
    @JvmField val cardTlvs = mutableListOf<Tlv>()
    @JvmField val tlvs = mutableListOf<Tlv>()

    /** The response to SELECT of the chosen application, and its DF name; its PDOL becomes [pdolData]. */
    var selectResponse: SelectApplicationResponse? = null
        set(value) {
            field = value
            // The proprietary template's PDOL (9F38) sits in its dfName slot (see ApplicationInfoParser).
            pdolData = DataObjectList(value?.content?.fciProprietaryTemplate?.dfName?.content)
            // The card feature descriptor and version (DF3A, DF3B) its FCI's issuer data shows are the card's from here on.
            listOf(EmvTag.CARD_FEATURE_DESCRIPTOR, EmvTag.CARD_FEATURE_VERSION_NUMBER).mapNotNullTo(cardTlvs) { value?.findByTag(it.tag())?.copy() }
        }
    var dedicatedFileName: ByteArray? = null

    /** The terminal's AID of the combination in use. */
    var terminalAid: ByteArray? = null

    /** The card's offline balance, when it gave one. */
    var balance: Money? = null

    /** The application cryptogram, once taken from the card's response. */
    var cryptogram: ByteArray? = null

    /** The candidates of the entry point and the one selected (h, as the outcome check reads it). */
    var entryPoint = CandidateList()
    val h get() = entryPoint

    /** The Terminal Verification Results (95) and Transaction Status Information (9B) the kernel sets. */
    val terminalFlags = TerminalFlags()
    val statusFlags = TransactionStatusInformation()

    /** Set when the card gave no usage control or issuer country, so usage control was not checked. */
    @JvmField var restrictionsSkipped = false

    /** The terminal's exception file: the account numbers it refuses. */
    val keyList = mutableListOf<ByteArray>()

    /** The card's account number (5A), empty when the card gave none, and the card's TLVs. */
    val cardData get() = CardData(cardTlv(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN.tag())?.content ?: ByteArray(0), cardTlvs)

    class CardData(val keyBytes: ByteArray, val tlvs: List<Tlv>)

    /**
     * The card's dates as the restriction checks read them. ExpiryDateCheck sets "application not
     * yet effective" when its date is after the transaction date, so its date is the effective date
     * (5F25); ProcessedDateCheck sets "expired application" when its date is before it, so its date
     * is the expiration date (5F24).
     */
    @JvmField internal val expiryDateDelegate = ReadOnlyProperty<ProcessingData, ExpiryDate?> { data, _ -> data.date(EmvTag.APPLICATION_EFFECTIVE_DATE) }
    @JvmField internal val processedDateDelegate = ReadOnlyProperty<ProcessingData, ExpiryDate?> { data, _ -> data.date(EmvTag.APPLICATION_EXPIRATION_DATE) }
    internal val expiryDate by expiryDateDelegate
    internal val processedDate by processedDateDelegate

    private fun date(tag: EmvTag) = cardTlv(tag.tag())?.content?.let { ExpiryDate(it) }

    fun p() = terminalFlags

    fun o() = statusFlags

    fun terminalFlags() = terminalFlags

    /** The card's cryptogram information data (9F27): the AC type it asks for. */
    fun outcome() = FlagByte(cardTlv(EmvTag.CRYPTOGRAM_INFORMATION_DATA.tag())?.content)

    /** The kernel's option bits and PID limit, read by the terminal action analysis. */
    @JvmField val kernelConfig = KernelConfig()
    fun kernelConfig() = kernelConfig

    /** The terminal transaction qualifiers of the kernel's transaction (the CVM steps read them). */
    @JvmField var terminalTransactionQualifiers = TerminalTransactionQualifiers()
    fun v() = terminalTransactionQualifiers
    fun getTerminalTransactionQualifiers() = terminalTransactionQualifiers

    // The card action analysis (com.lorlatec.capabilities): the kernel's TTQ as the cryptogram
    // decision (online cryptogram required), CDA as the card's AIP gives it (byte 1 b1) and CDA2 as
    // the kernel is set, the payment's path and CVM, whether processing parameters will be fetched.
    fun cryptogramDecision() = terminalTransactionQualifiers

    @JvmField var cda2Enabled = false
    fun cdaSettings() = CdaSettings(((cardTlv(EmvTag.APPLICATION_INTERCHANGE_PROFILE.tag())?.content?.firstOrNull()?.toInt() ?: 0) and 0x01) != 0, cda2Enabled)

    class CdaSettings(@JvmField val cdaEnabled: Boolean, @JvmField val cda2Enabled: Boolean)

    /** Set when the kernel takes the magnetic-stripe path. */
    @JvmField var msr = false
    fun paymentDetails() = PaymentDetails(msr, n().hasSeventh())

    /** The payment's path (magnetic stripe) and whether the card asks for a signature (9F71 byte 1 b7). */
    class PaymentDetails(val isMsr: Boolean, val isSignatureRequired: Boolean)

    @JvmField var willProcessingParametersBeFetched = false

    /** The card's processing requirements (9F71) as the CVM steps read them. */
    fun n() = QualifierFlags(cardTlv("9F71")?.content)
    val cardProcessingRequirements get() = n()

    /**
     * The confirmation code's status the CD-CVM data reads (index 8): performed as the CVM data reads
     * it (9F71 byte 2 b8, assumed); performed and failed when the TVR also has "cardholder
     * verification was not successful" (byte 3 b8).
     */
    @JvmField val values = ReadOnlyProperty<ProcessingData, CcvStatus> { data, _ ->
        val performed = data.n().hasSecondByteEighth()
        CcvStatus(performed, performed && data.terminalFlags.second[ByteInfo.Bit.EIGHTH])
    }
    internal val ccvStatus by values

    /** The TLVs the outcomes carry as transaction certificate data: the card's TLVs read (assumed). */
    fun z(): List<Tlv> = cardTlvs.toList()

    fun findTlv(tag: String) = optionalTlv(tag)

    /** The entry point's pre-processing: each combination with its processing flags. */
    @JvmField var preProcessing: PreProcessingData? = null

    /** The kernel takes a copy of the TTQ pre-processing set for the selected combination (none without pre-processing). */
    fun takeQualifiersOf(combination: Any) {
        preProcessing?.preProcessingIndicators?.map { it as Pair<*, *> }?.firstOrNull { it.first == combination }
            ?.let { (it.second as ProcessingFlags).qualifiers }?.let { terminalTransactionQualifiers = it.copy() }
    }

    /** The reader configuration the entry point took at its start (settings snapshot). */
    @JvmField var e: ReaderConfiguration? = null

    /** Set when the entry point starts again: after a restart outcome or from processing. */
    @JvmField var d = false

    /** The outcome parameters of the outcome the entry point starts again from. */
    @JvmField var f: OutcomeParameters? = null

    /** The terminal's events during the transaction. */
    @JvmField val terminal = TerminalEvents()

    /** The unpredictable number (9F37); empty until the terminal has set it. */
    fun c() = unpredictableNumber() ?: ByteArray(0)

    /** Brings the kernel's state back for the next application; the candidates stay. */
    fun C() {
        L = false
        M = false
        N = false
        active = false
        isOutcomeReached = false
    }

    // Offline data authentication.
    /** The card's TLVs by the names the ODA steps read them under. */
    fun j(tag: String) = cardTlv(tag)
    fun l(tag: String) = optionalTlv(tag)
    fun responseTlv(tag: String) = cardTlv(tag)
    fun cryptogramTlv(tag: String) = cardTlv(tag)
    fun recordTlvs(): List<Tlv> = cardTlvs
    internal fun track2Data() = Track2Data(cardTlv(EmvTag.TRACK_2_EQUIVALENT_DATA.tag())?.content)

    /**
     * The card's last response, whose TLVs the signed dynamic data's transaction data hash covers
     * (the CVM step, KernelFlowStep, reads it as k).
     */
    @JvmField var k: CardResponse? = null
    var outcome: CardResponse?
        get() = k
        set(value) { k = value }

    class CardResponse(@JvmField val tlvs: List<Tlv>) {
        fun lastResponse() = this
        /** The response template with its TLVs (TlvTagFilter's EmvResponse and TlvTemplate): the response itself. */
        val template get() = this
    }

    /** The unpredictable number, which the signed dynamic data's hash covers. */
    fun transactionData() = unpredictableNumber() ?: ByteArray(0)

    /** The PDOL data the terminal sent, the start of the transaction data hash. */
    fun terminalDynamicData() = pdolData

    @JvmField var isRetry = false

    /** The records the card returned, as read; null until records are read. */
    var recordData: ByteArray? = null
    fun recordData() = recordData

    /** Data handed to the kernel for the path without records; the SDK data check needs it. */
    @JvmField var sdkData: ByteArray? = null

    /** Whether ODA was performed (TSI), and whether the card supports it (AIP: DDA or CDA). */
    val offlineAuthData get() = OfflineAuthState(statusFlags.flagByte[ByteInfo.Bit.EIGHTH],
        (cardTlv(EmvTag.APPLICATION_INTERCHANGE_PROFILE.tag())?.content?.firstOrNull()?.toInt() ?: 0) and 0x21 != 0)

    class OfflineAuthState(@JvmField val completed: Boolean, @JvmField val enabled: Boolean)

    /** The records the AFL marks for offline data authentication, as the record reading appends them. */
    var staticData = ByteArray(0)

    /** The static data the ICC certificate covers: those records, then the AIP when 9F4A lists it. */
    fun staticDataToAuthenticate(): ByteArray {
        val withAip = cardTlv("9F4A")?.content?.contentEquals(byteArrayOf(0x82.toByte())) == true
        return staticData + (if (withAip) cardTlv(EmvTag.APPLICATION_INTERCHANGE_PROFILE.tag())?.content ?: ByteArray(0) else ByteArray(0))
    }

    /** Where a failed ODA is marked (CDA failed in the TVR). */
    fun odaResult() = terminalFlags

    /** The ICC dynamic number of the verified signed dynamic data. */
    var dynamicNumber: ByteArray? = null

    /** The card id kept for the transaction, compared with the card's 9F7C, and the L/M/N features it enables. */
    var cardRecord: TransactionConfiguration? = null
    fun A() = cardRecord

    /**
     * The delegate of the TLV the optional-feature check reads (x()): [c_2.a] holds it; the check
     * clears it and sets [c_2.b] when the TLV does not allow the features. Nothing in the build sets it.
     */
    @JvmField val O = c_2()
    fun x() = O.a

    class c_2 {
        @JvmField var a: Tlv? = null
        @JvmField var b = false
    }

    /** The application cryptogram the card returned (9F26), compared with the signed one. */
    fun e() = ReturnedCryptogram(computeCryptogram())

    class ReturnedCryptogram(@JvmField val As: ByteArray?)

    fun y() = isOutcomeReached

    fun tlvStore() = pdolData

    /** The data objects the card asks for (the PDOL's), which the padding step fits to their lengths. */
    fun tagRequests() = pdolData

    fun cardTlv(tag: String): Tlv? = cardTlvs.firstOrNull { it.tag == tag }

    /** The kernel's TLV of the tag, else its own data object of that tag, else the card's, else null. */
    fun optionalTlv(tag: String): Tlv? = tlvs.firstOrNull { it.tag == tag } ?: kernelTlv(tag) ?: cardTlv(tag)

    /** The kernel's own data objects: its TVR (95), TSI (9B) and TTQ (9F66), and the terminal's country code (9F1A). */
    private fun kernelTlv(tag: String): Tlv? = when (tag) {
        EmvTag.TERMINAL_VERIFICATION_RESULTS.tag() -> Tlv(tag, terminalFlags.toByteArray())
        EmvTag.TRANSACTION_STATUS_INFORMATION.tag() -> Tlv(tag, statusFlags.toByteArray())
        EmvTag.TERMINAL_TRANSACTION_QUALIFIERS.tag() -> Tlv(tag, terminalTransactionQualifiers.toByteArray())
        EmvTag.TERMINAL_COUNTRY_CODE.tag() -> terminalConfiguration()?.countryCode?.let { Tlv(tag, it.toHexByteArray()) }
        else -> null
    }

    /** As [optionalTlv], but an absent tag gives an empty TLV of that tag. */
    fun tlv(tag: String): Tlv = optionalTlv(tag) ?: Tlv(tag)

    fun unpredictableNumber() = optionalTlv(EmvTag.UNPREDICTABLE_NUMBER.tag())?.content

    fun transactionStatusInformation() = optionalTlv(EmvTag.TRANSACTION_STATUS_INFORMATION.tag())?.content

    fun terminalVerificationResults() = optionalTlv(EmvTag.TERMINAL_VERIFICATION_RESULTS.tag())?.content

    /** The cryptogram the card gave in its GENERATE AC response. */
    fun computeCryptogram() = cardTlv(EmvTag.APPLICATION_CRYPTOGRAM.tag())?.content

    /** Brings the data back to its state before the transaction. */
    fun clear() {
        L = false
        M = false
        N = false
        active = false
        isOutcomeReached = false
        terminalFlags.reset()
        statusFlags.reset()
        restrictionsSkipped = false
        outcome = null
        isRetry = false
        recordData = null
        sdkData = null
        staticData = ByteArray(0)
        dynamicNumber = null
        cardRecord = null
        O.a = null
        O.b = false
        dataStorage = null
        dataStorageStarted = false
        dataStorageDirectory = null
        containerContents.clear()
        cardTlvs.clear()
        tlvs.clear()
        selectResponse = null
        dedicatedFileName = null
        terminalAid = null
        balance = null
        cryptogram = null
        pdolData.clear()
        processingResult = null
        entryPoint.clear()
    }

    companion object {
        /** The delegated properties by the index their readers give. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>?> = arrayOfNulls<KProperty<*>>(21).also {
            it[8] = ProcessingData::ccvStatus
            it[17] = ProcessingData::expiryDate
            it[18] = ProcessingData::processedDate
        }

        /** The same array under the name the optional-feature check reads (its index 20 is x()'s). */
        @JvmField
        val Z = delegatedProperties
    }

    // The parameter cache check: whether the terminal keeps the processing parameters
    // between transactions (nothing sets these yet), the cache (it outlives clear()) and whether
    // this transaction's parameters went into it.
    @JvmField var cachingEnabled = false
    @JvmField var parameterCachingSupported = false
    @JvmField var parametersCached = false
    @JvmField val parameterCache = ParameterCache()
    fun cachingSupported() = parameterCachingSupported
    fun terminalConfiguration() = e?.terminalConfiguration
    fun kernelConfiguration() = kernelConfig
    /** The parameters kept: the kernel's own TLVs of the transaction. */
    fun cacheableParameters(): List<Tlv> = tlvs.toList()
    // GET PROCESSING OPTIONS.
    /** The transaction of the session, from which [prepare] builds the PDOL data. */
    lateinit var transactionData: TransactionData

    /** The card's answer to GET PROCESSING OPTIONS; null when it failed or has not been sent. */
    @JvmField var processingResult: GpoResponse? = null

    /** Whether the card's extended logging is asked for before GPO (the selected combination's option), and whether a torn GPO may be resumed. */
    val extendedLoggingEnabled get() = entryPoint.selectedCandidate?.options?.getOrNull(2) == true
    @JvmField var resumeSupported = false
    @JvmField var resuming = false

    fun featureData() = cardTlv(EmvTag.CARD_FEATURE_DESCRIPTOR.tag())
    fun versionData() = cardTlv(EmvTag.CARD_FEATURE_VERSION_NUMBER.tag())

    /**
     * Gives each PDOL data object its value: the transaction's (amounts, currency, date, type), else
     * this data's TLV of the tag, fitted to the length the card asks for (zeros where none).
     */
    fun prepare() {
        pdolData.forEachEntry {
            val value = (buildTlv(transactionData, it.tlvTag.tag) ?: optionalTlv(it.tlvTag.tag))?.content ?: ByteArray(0)
            it.value = value.copyOf(it.tlvTag.length)
        }
    }

    /** The TLVs collected from the card so far. */
    fun collectedTlvs(): List<Tlv> = cardTlvs

    // Data storage: the data storage steps read the kernel's data under kernelData.
    val kernelData get() = this

    /** Whether the terminal supports data storage for the selected combination (its data storage option). */
    val dataStorageEnabled get() = entryPoint.selectedCandidate?.options?.getOrNull(1) == true

    @JvmField var dataStorageStarted = false

    /**
     * The card's data storage directory; when it is read, the card feature version and descriptor
     * the card then showed become the expected ones, which the card must still show at the write.
     */
    var dataStorageDirectory: DataStorageDirectory? = null
        set(value) {
            field = value
            expectedFeatures = cardTlv(EmvTag.CARD_FEATURE_VERSION_NUMBER.tag()) to
                cardTlv(EmvTag.CARD_FEATURE_DESCRIPTOR.tag())?.content?.let { FeatureDescriptor(it) }
        }
    private var expectedFeatures: Pair<Tlv?, FeatureDescriptor?> = null to null

    fun directory() = dataStorageDirectory ?: DataStorageDirectory(ByteArray(0), ByteArray(0), recordParser)
    fun expectedCardFeatureVersion() = expectedFeatures.first
    fun expectedCardFeatureDescriptor() = expectedFeatures.second

    /** The directory's content is taken as it is; the parser cuts the directory into its records. */
    class DirectoryDecoder { fun decode(content: ByteArray) = content.copyOf() }
    val directoryDecoder = DirectoryDecoder()
    val recordParser = RecordParser()

    /** The short file identifier of the data storage containers' records (the reader's setting). */
    class DataStorageSettings(@JvmField var sfi: Int = 3)
    @JvmField val dataStorageSettings = DataStorageSettings()
    fun dataStorageSettings() = dataStorageSettings

    /** The containers read from the card, for the caller's data storage request. */
    @JvmField val containerContents = mutableListOf<ContainerContent>()
    fun addContainerContent(content: ContainerContent) { containerContents.add(content) }

    /** The write templates the card has to have returned before the write (none before GPO). */
    @JvmField var expectedTemplateCount = 0

    /** The templates to write back to the card: the caller's updated template, if it answered. */
    val dataStorageWrites: List<Tlv> get() = listOfNotNull(dataStorage?.tlv)

    /** The write's state: completed, and a status byte whose bit 8 marks a started write and whose low bits count the writes. */
    class DataStorageState {
        var isCompleted = false
            private set
        var statusByte = ByteInfo()
        val counterMask = 0xFF
        fun setCompleted(value: Boolean) { isCompleted = value }
    }
    @JvmField val dataStorageState = DataStorageState()
    fun dataStorageState() = dataStorageState
}
