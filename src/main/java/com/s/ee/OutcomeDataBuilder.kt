/*
 * Builds the EMV TLV groups and outcome objects for one transaction from a single
 * TransactionContext, whose processing data, transaction data and reader configuration are read
 * when the builder is constructed. The terminal identifier, cryptogram and amount/terminal groups
 * are each returned as a TlvBuilder, while the status group is returned as a plain list. The
 * cryptogram group writes its computed cryptogram back into the shared processing data, so every
 * later build reuses that value. The short internal names just forward to the create methods.
 */
package com.s.ee

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.WriteDataStorageUpdate
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.outcome.external.WriteDataStorageUpdateOutcome
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.s.dr.TlvBuilder
import com.s.ds.toHexByteArray
import com.s.ds.toEmvDate
import com.elvevo.session.TransactionContext
import com.s.emv.ProprietaryTemplateDataSelect

class OutcomeDataBuilder(private val context: TransactionContext) {

    internal val processingData: ProcessingData = context.processingData()

    // The names TransactionOutcomeHandler calls these parts by.
    internal val kernelData get() = processingData
    internal fun uiRequest(identifier: UiRequest.MessageIdentifier) = createUiRequest(identifier)
    internal fun discretionaryDataBuilder() = createTerminalIdentifierTlvs()
    internal fun applicationTlvs() = createCryptogramTlvs()
    internal fun terminalTlvs() = createAmountAndTransactionTlvs()
    /**
     * Gives the same group as applicationTlvs, and because the cryptogram is stored on the first
     * build, both carry the same cryptogram value.
     */
    internal fun declineTlvs() = createCryptogramTlvs()
    private val transaction : TransactionData = context.transactionData
    private val readerConfig: ReaderConfiguration = context.config

    /**
     * The status is CARD_READ_SUCCESSFULLY whatever identifier is passed. The BALANCE qualifier is
     * set only when a balance exists, so a null balance sends a null value with a null qualifier.
     */
    internal fun createUiRequest(identifier: UiRequest.MessageIdentifier): UiRequest {
        val balance = processingData.balance
        return UiRequest(identifier,
                status = UiRequest.Status.CARD_READ_SUCCESSFULLY,
                value = balance,
                valueQualifier = if (balance == null) null else UiRequest.ValueQualifier.BALANCE,
                dataCurrency = transaction.currency.numericCode)

    }

    /**
     * The entries are added in order: the terminal AID, the unpredictable number, and then the
     * application version number converted from its hex form to bytes.
     */
    internal fun createTerminalIdentifierTlvs(): TlvBuilder {
        return TlvBuilder()
                .add(Tlv(EmvTag.APPLICATION_IDENTIFIER_AID_TERMINAL.tag(), processingData.terminalAid))
                .add(Tlv(EmvTag.UNPREDICTABLE_NUMBER.tag(), processingData.unpredictableNumber()))
                .add(Tlv(EmvTag.APPLICATION_VERSION_NUMBER_TERMINAL.tag(), readerConfig.terminalConfiguration.applicationVersionNumber.toHexByteArray()))
    }

    /**
     * For the form factor entry, a null anywhere in the select response chain gives a null value.
     * A non-null FCI proprietary template must be a ProprietaryTemplateDataSelect, or the cast
     * throws.
     */
    fun buildTransactionStatusTlvs(): List<Tlv> {
        return listOf(
                Tlv(EmvTag.TRANSACTION_STATUS_INFORMATION.tag(),
                        processingData.transactionStatusInformation()),
                Tlv(EmvTag.TERMINAL_VERIFICATION_RESULTS.tag(),
                        processingData.terminalVerificationResults()),
                Tlv(EmvTag.FORM_FACTOR_IDENTIFIER.tag(),
                        processingData.selectResponse?.content?.fciProprietaryTemplate
                                ?.let { it as ProprietaryTemplateDataSelect }
                                ?.fciIssuerData?.issuerDiscretionary?.content))
    }

    internal fun createCryptogramTlvs(): TlvBuilder {
        with(processingData) {
            // The cryptogram is computed once and kept in the processing data
            if (cryptogram == null) {
                // The cryptogram is computed only while the field is null, so calling this again
                // does not recompute it.
                cryptogram = computeCryptogram()
            }
            return TlvBuilder()
                    .add(Tlv(EmvTag.APPLICATION_CRYPTOGRAM.tag(), cryptogram))
                    .add(tlv(EmvTag.APPLICATION_INTERCHANGE_PROFILE.tag()))
                    .add(optionalTlv(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER.tag()))
                    .add(tlv(EmvTag.APPLICATION_TRANSACTION_COUNTER_ATC.tag()))
                    .add(optionalTlv(EmvTag.APPLICATION_USAGE_CONTROL.tag()))
                    .add(cardTlv(EmvTag.CARDHOLDER_NAME.tag()))
                    .add(tlv(EmvTag.CRYPTOGRAM_INFORMATION_DATA.tag()))
                    .add(cardTlv(EmvTag.DEDICATED_FILE_DF_NAME.tag()))
                    .add(Tlv(EmvTag.DEDICATED_FILE_DF_NAME.tag(), dedicatedFileName))
                    .add(tlv(EmvTag.ISSUER_APPLICATION_DATA.tag()))
                    .add(optionalTlv(EmvTag.TRACK_1_DISCRETIONARY_DATA.tag()))
                    .add(optionalTlv(EmvTag.TRACK_2_EQUIVALENT_DATA.tag()))
                    .add(getPaymentAccountReferenceTlv())
        }
    }

    /**
     * The card's PAR entry is kept only when its length is exactly 29. An absent entry, or one of
     * any other length such as 20, is replaced by a PAR tag with a null value, so the tag is
     * always present.
     */
    internal fun getPaymentAccountReferenceTlv(): Tlv {
        val tlvWithPAR = processingData.optionalTlv(EmvTag.PAYMENT_ACCOUNT_REFERENCE.tag())
        return tlvWithPAR.takeIf { it?.length == 29 }
                ?: Tlv(EmvTag.PAYMENT_ACCOUNT_REFERENCE.tag(), null as ByteArray?)
    }

    /**
     * The entries come out in this order: terminal capabilities, amount authorised, amount other,
     * transaction date, transaction type, country code and terminal type. Each addAll appends to
     * the builder created before it.
     */
    internal fun createAmountAndTransactionTlvs(): TlvBuilder {
        val capabilityTlvs = TlvBuilder()
                .add(Tlv(EmvTag.TERMINAL_CAPABILITIES.tag(),
                        readerConfig.terminalConfiguration.capabilities.toByteArray()))

        val transactionTlvs = with(transaction) {
            capabilityTlvs.addAll(TlvBuilder()
                    .add(Tlv(EmvTag.AMOUNT_AUTHORISED_NUMERIC.tag(), transaction.emvAmountAuthorized))
                    .add(Tlv(EmvTag.AMOUNT_OTHER_NUMERIC.tag(), transaction.emvCashbackAuthorized))
                    .add(Tlv(EmvTag.TRANSACTION_DATE.tag(), transactionDate.toEmvDate()))
                    .add(Tlv(EmvTag.TRANSACTION_TYPE.tag(), transaction.type.emvValue)))
        }
        return with(readerConfig.terminalConfiguration) {
            transactionTlvs.addAll(TlvBuilder()
                    .add(Tlv(EmvTag.TERMINAL_COUNTRY_CODE.tag(), countryCode.toHexByteArray()))
                    .add(Tlv(EmvTag.TERMINAL_TYPE.tag(), terminalType.emvValue)))
        }
    }

    /**
     * The combination is looked up by transaction type and the selected candidate. If one is
     * found, it is copied with the candidate's application identifier, or an empty identifier when
     * no candidate is selected. If none is found, a null configuration goes into the update.
     */
    fun createWriteDataStorageUpdateOutcome(): WriteDataStorageUpdateOutcome {
        val config = (context
                .config
                .getCombination(context.transactionData.type, context
                        .processingData().entryPoint.selectedCandidate))
        val configuration = config?.copy(
                context.processingData().entryPoint.selectedCandidate?.applicationId() ?: "")
        val writeDataStorageUpdate = WriteDataStorageUpdate(configuration,
                context.transactionData,
                context.processingData())
        return WriteDataStorageUpdateOutcome(writeDataStorageUpdate)
    }
}
