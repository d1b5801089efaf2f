package com.talrolio.mpos.sdk.cardreader.config

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.transaction.TransactionType

/** The reader's configuration: the terminal and, per transaction type, its combinations. */
class ReaderConfiguration(
    val terminalConfiguration: TerminalConfiguration,
    val transactionTypeConfigurations: List<TransactionTypeConfiguration> = listOf()
) {
    /** The combination of [type] for the candidate's combination AID and kernel, if any. */
    fun getCombination(type: TransactionType, candidate: Candidate?): CombinationConfiguration? =
        transactionTypeConfigurations.firstOrNull { it.transactionType == type }
            ?.combinationConfigurations
            ?.firstOrNull { it.applicationIdentifier == candidate?.combinationAid && it.kernelId == candidate.kernelId }
}
