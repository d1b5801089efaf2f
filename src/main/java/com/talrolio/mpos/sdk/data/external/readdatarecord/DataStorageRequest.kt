package com.talrolio.mpos.sdk.data.external.readdatarecord

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/**
 * Asks the caller for the data storage of the transaction: the PDOL and its last update, whether
 * the transaction resumes, the card's feature descriptor (DF3A), its data storage directory and the
 * containers read.
 */
class DataStorageRequest(processingData: ProcessingData) {
    val pdol = processingData.pdolData.toByteArray()
    val pdolUpdate = processingData.dataStorage?.c
    val resumeTransaction = processingData.isRetry
    val cardFeatureDescriptor = processingData.expectedCardFeatureDescriptor()?.toByteArray()
    val dataStorageDirectory = processingData.dataStorageDirectory?.copyPayload()
    val dataContainersRecords = processingData.containerContents.toList()
}
