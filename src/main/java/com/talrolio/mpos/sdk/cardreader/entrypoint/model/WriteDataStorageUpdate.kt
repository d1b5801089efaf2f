package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/** What a data storage update is written for: the combination, the transaction and its data. */
class WriteDataStorageUpdate(
    val configuration: CombinationConfiguration?,
    val transactionData: TransactionData,
    val processingData: ProcessingData
)
