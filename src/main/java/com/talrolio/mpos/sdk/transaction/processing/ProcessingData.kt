package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage
import com.s.eb.DataObjectList
import com.s.money.Money
import com.s.z.SelectApplicationResponse
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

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

    /** The response to SELECT of the chosen application, and its DF name. */
    var selectResponse: SelectApplicationResponse? = null
    var dedicatedFileName: ByteArray? = null

    /** The terminal's AID of the combination in use. */
    var terminalAid: ByteArray? = null

    /** The card's offline balance, when it gave one. */
    var balance: Money? = null

    /** The application cryptogram, once taken from the card's response. */
    var cryptogram: ByteArray? = null

    /** The candidates of the entry point and the one selected. */
    var entryPoint = CandidateList()

    fun y() = isOutcomeReached

    fun tlvStore() = pdolData

    fun cardTlv(tag: String): Tlv? = cardTlvs.firstOrNull { it.tag == tag }

    /** The kernel's TLV of the tag, else the card's, else null. */
    fun optionalTlv(tag: String): Tlv? = tlvs.firstOrNull { it.tag == tag } ?: cardTlv(tag)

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
        dataStorage = null
        cardTlvs.clear()
        tlvs.clear()
        selectResponse = null
        dedicatedFileName = null
        terminalAid = null
        balance = null
        cryptogram = null
        pdolData.clear()
        entryPoint.clear()
    }
}
