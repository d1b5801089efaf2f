package com.talrolio.mpos.sdk.transaction.outcome

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.external.WriteDataStorageUpdateOutcome

/** The outcome parameter set: what goes with an outcome (UI requests, CVM, data for the caller). */
data class OutcomeParameters @JvmOverloads constructor(
    val onlineResponseData: ByteArray? = null,
    val dataRecord: List<Tlv>? = null,
    val cardholderVerificationMethod: CardholderVerificationMethod? = null,
    val uiRequest: UiRequest? = null,
    val uiRequestOnRestart: UiRequest? = null,
    val discretionaryData: List<Tlv>? = null,
    val alternateInterface: AlternateInterface? = null,
    val receipt: Boolean? = null,
    val fieldOffRequest: Int? = null,
    val writeDataStorageUpdateOutcome: WriteDataStorageUpdateOutcome? = null,
    val removalTimeout: Long = 0L,
    val transactionCertificateTlvs: List<Tlv>? = null
) {
    /** The form Java callers use for defaults: each default (null, 0) is what they pass. */
    constructor(onlineResponseData: ByteArray?, dataRecord: List<Tlv>?, cardholderVerificationMethod: CardholderVerificationMethod?,
                uiRequest: UiRequest?, uiRequestOnRestart: UiRequest?, discretionaryData: List<Tlv>?,
                alternateInterface: AlternateInterface?, receipt: Boolean?, fieldOffRequest: Int?,
                writeDataStorageUpdateOutcome: WriteDataStorageUpdateOutcome?, removalTimeout: Long,
                transactionCertificateTlvs: List<Tlv>?, mask: Int, marker: Any?) :
            this(onlineResponseData, dataRecord, cardholderVerificationMethod, uiRequest, uiRequestOnRestart, discretionaryData,
                alternateInterface, receipt, fieldOffRequest, writeDataStorageUpdateOutcome, removalTimeout, transactionCertificateTlvs)
}
