/*
 * Turns kernel outcome callbacks into TransactionOutcome objects and hands them to outcomeSender,
 * dropping them once kernelContext reports cancellation. Decision callbacks (check outcome,
 * try-again prompt, fallback-or-decline, fallback-or-retry) inspect kernel state, then call one of
 * the outcome methods here. Those methods take UI requests and TLV lists from the shared
 * OutcomeBuilder. Every outcome passes through sendOutcome, so the cancellation check covers all
 * of them. The companion separately caches the runtime's maximum heap size as an Int.
 */
package com.sdk.outcome

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.transaction.outcome.AlternateInterface
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.s.dr.TlvBuilder as DiscretionaryDataBuilder
import com.s.ee.OutcomeDataBuilder as OutcomeBuilder
import com.s.ee.Phase as StatusCode
import com.s.ee.PhaseMappings
import com.s.ee.UiOutcomeListener

/**
 * The primary constructor is private and takes the OutcomeBuilder directly; other code uses the
 * two-argument constructor.
 */
class TransactionOutcomeHandler private constructor(
        private val kernelContext: com.sdk.kernel.KernelContext,
        private val outcomeSender: com.sdk.kernel.OutcomeSender,
        private val outcomeBuilder: OutcomeBuilder): UiOutcomeListener {

    companion object {
        @JvmField
        var cachedMaxMemory: Int = 0

        @JvmField
        var identityHashCodeCounter: Int = 0

        // Re-reads the value only once every 6468490 calls.
        @JvmStatic
        fun getMaxMemory(): Int {
            // Counter 0 reads and the next 6468489 calls reuse the cache. maxMemory() is a Long,
            // and toInt() keeps only its low 32 bits, so Long.MAX_VALUE (no limit) becomes -1.
            val i = identityHashCodeCounter % 6468490
            identityHashCodeCounter++
            if (i != 0) {
                return cachedMaxMemory
            } else {
                cachedMaxMemory = Runtime.getRuntime().maxMemory().toInt()
                return cachedMaxMemory
            }
        }
    }

    /**
     * Creates the OutcomeBuilder from the same kernelContext, so handler and builder share one
     * context.
     */
    constructor(kernelContext: com.sdk.kernel.KernelContext, outcomeSender: com.sdk.kernel.OutcomeSender) : this(kernelContext, outcomeSender, OutcomeBuilder(kernelContext))

    private fun sendOutcome(transactionOutcome: TransactionOutcome) {
        // After cancellation, outcomes are dropped without any signal to the caller.
        if (kernelContext.isCancelled()) {
            return
        }
        outcomeSender.send(transactionOutcome)
    }

    override fun onTryAgain(tryAgain: TryAgainOutcomeType) {
        sendOutcome(TransactionOutcome(OutcomeType.TRY_AGAIN, tryAgain.outcomeParameters()))
    }

    private fun canProcess(): Boolean {
        // Returns false only when qualifiers exist and support neither EMV contact nor magstripe;
        // null qualifiers count as processable. For example, EMV false with magstripe true still
        // gives true.
        val qualifiers: TerminalTransactionQualifiers? = kernelContext.processingData().v()
        if (qualifiers != null) {

            qualifiers.isEmvCcSupported
            qualifiers.isMsModeSupported
            if (!(qualifiers.isEmvCcSupported)) {
                if (!qualifiers.isMsModeSupported) {
                    return false
                }
            }
        }
        return true
    }

    private fun sendFallbackOutcome() {
        // Fallback always asks to insert or swipe, marks the reader ready to read and points to
        // contact chip or magstripe.
        sendOutcome(TransactionOutcome(OutcomeType.TRY_ANOTHER_INTERFACE, OutcomeParameters(
                uiRequest = UiRequest(
                        messageIdentifier = UiRequest.MessageIdentifier.PLEASE_INSERT_OR_SWIPE_CARD,
                        status = UiRequest.Status.READY_TO_READ
                ),
                discretionaryData = DiscretionaryDataBuilder()
                        .add(outcomeBuilder.buildTransactionStatusTlvs())
                        .build(),
                alternateInterface = AlternateInterface.CONTACT_CHIP_OR_MAG_STRIPE,
                writeDataStorageUpdateOutcome = outcomeBuilder.createWriteDataStorageUpdateOutcome(),
                transactionCertificateTlvs = outcomeBuilder.kernelData.z()
        )))
    }

    override fun onEndApplication(transactionPhase: Int, messageId: UiRequest.MessageIdentifier?, success: Boolean) {
        outcomeBuilder.run {
            // On success the discretionary data starts from the builder's
            // discretionaryDataBuilder(); on failure it starts from an empty
            // DiscretionaryDataBuilder. Both then add the status TLVs. A FAILED phase sends no
            // certificate TLVs.
            sendOutcome(TransactionOutcome(
                    outcomeType = OutcomeType.END_APPLICATION,
                    outcomeParameters = OutcomeParameters(
                            uiRequest = UiRequest(
                                    messageIdentifier = messageId,
                                    status = when (transactionPhase) {
                                        // Phase 0 gives no status. Any other phase reads
                                        // PhaseMappings.mapping at phase - 1, so phase 3 reads
                                        // mapping[2]. Values 1 to 3 pick a status and anything
                                        // else gives null.
                                        0 -> null
                                        else -> when (PhaseMappings.mapping[transactionPhase - 1]) {
                                            1 -> UiRequest.Status.NOT_READY
                                            2 -> UiRequest.Status.READY_TO_READ
                                            3 -> UiRequest.Status.PROCESSING_ERROR
                                            else -> null
                                        }
                                    }
                            ),
                            discretionaryData = if (success) discretionaryDataBuilder()
                                    .add(buildTransactionStatusTlvs())
                                    .build()
                            else DiscretionaryDataBuilder()
                                    .add(buildTransactionStatusTlvs())
                                    .build(),
                            transactionCertificateTlvs = if (transactionPhase == StatusCode.FAILED) null
                            else kernelData.z(),
                            writeDataStorageUpdateOutcome = createWriteDataStorageUpdateOutcome()
            )))
        }
    }

    override fun onOnlineRequest() {
        outcomeBuilder.run {
            // A null f leaves the verification method unset. The discretionary data is the
            // builder's own data followed by application, terminal and status TLVs.
            sendOutcome(TransactionOutcome(
                    outcomeType = OutcomeType.ONLINE_REQUEST,
                    outcomeParameters = OutcomeParameters(
                            cardholderVerificationMethod = kernelData.f?.cardholderVerificationMethod,
                            uiRequest = uiRequest(UiRequest.MessageIdentifier.AUTHORISING_PLEASE_WAIT),
                            discretionaryData = DiscretionaryDataBuilder()
                                    .add(discretionaryDataBuilder())
                                    .add(applicationTlvs())
                                    .add(terminalTlvs())
                                    .add(buildTransactionStatusTlvs())
                                    .build(),
                            writeDataStorageUpdateOutcome = createWriteDataStorageUpdateOutcome(),
                            transactionCertificateTlvs = kernelData.z())))
        }
    }

    override fun onCheckOutcome() {
        // A true result from h.c?.h() goes straight to fallback-or-decline; a null c counts as not
        // true and falls through to the reader checks.
        if (kernelContext.processingData().h.c?.h() == true) {
            onSendFallbackOrDecline()
            return
        }
        kernelContext.processingData().run {
            v().isReaderOfflineOnly
            // Offline-only readers never go online: a true Connect() leads to fallback-or-decline,
            // a false one to a decline. All other readers send an online request.
            if (v().isReaderOfflineOnly) {
                n().Connect()
                if (n().Connect()) {
                    onSendFallbackOrDecline()
                } else {
                    onDeclined()
                }
            } else {
                onOnlineRequest()
            }
        }
    }

    override fun onApproved() {
        outcomeBuilder.run {
            // Same parameters as the online request apart from the outcome type and the APPROVED
            // message.
            sendOutcome(TransactionOutcome(
                    OutcomeType.APPROVED,
                    outcomeParameters = OutcomeParameters(
                            cardholderVerificationMethod = kernelData.f?.cardholderVerificationMethod,
                            uiRequest = uiRequest(UiRequest.MessageIdentifier.APPROVED),
                            discretionaryData = DiscretionaryDataBuilder()
                                    .add(discretionaryDataBuilder())
                                    .add(applicationTlvs())
                                    .add(terminalTlvs())
                                    .add(buildTransactionStatusTlvs())
                                    .build(),
                            writeDataStorageUpdateOutcome = createWriteDataStorageUpdateOutcome(),
                            transactionCertificateTlvs = kernelData.z())))
        }
    }

    override fun onTryAgainPrompt() {
        // Tearing recovery is reported as TRY_AGAIN with TEARING_RECOVERY. Otherwise the
        // application ends as FAILED with success false, so it has no certificate TLVs and an
        // empty starting builder.
        if (kernelContext.needsTearingRecovery()) {
            onTryAgain(TryAgainOutcomeType.TEARING_RECOVERY)
        } else {
            onEndApplication(StatusCode.FAILED, UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD, false)
        }
    }

    override fun onDeclined() {
        outcomeBuilder.run {
            // A decline carries no verification method, and its discretionary data appends
            // declineTlvs to the builder's data before the status TLVs.
            sendOutcome(TransactionOutcome(OutcomeType.DECLINED, OutcomeParameters(
                    uiRequest = uiRequest(UiRequest.MessageIdentifier.NOT_AUTHORISED),
                    discretionaryData = discretionaryDataBuilder()
                            .append(declineTlvs())
                            .add(buildTransactionStatusTlvs())
                            .build(),
                    writeDataStorageUpdateOutcome = createWriteDataStorageUpdateOutcome(),
                    transactionCertificateTlvs = kernelData.z()
            )))
        }
    }

    override fun onSendFallbackOrDecline() {
        if (canProcess()) {
            sendFallbackOutcome()
        } else {
            onDeclined()
        }
    }

    override fun onFallbackOrRetry() {
        // Like onSendFallbackOrDecline this sends the fallback outcome when canProcess allows.
        // Otherwise it ends the application as FAILED with no message instead of declining.
        if (canProcess()) {
            sendFallbackOutcome()
        } else {
            onEndApplication(StatusCode.FAILED, null, false)
        }
    }

}
