/*
 * Callbacks the SDK makes on its caller while a transaction runs. The data storage and extended
 * logging requests hand over a reply function and return nothing, while the CA public key request
 * answers through its return value.
 */
package com.talrolio.mpos.sdk.transaction

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest

/** The SDK caller's side of a transaction: UI requests, data it supplies, and the outcome. */
interface TransactionHandler {
    fun onUIRequest(transaction: Transaction, request: UiRequest)

    /**
     * The caller answers by calling reply with the response, not by returning it.
     */
    fun onDataStorageProcessingRequest(request: DataStorageRequest, reply: (DataStorageResponse) -> Unit)

    fun onExtendedLoggingDataProcessingRequest(request: ExtendedLoggingDataRequest, reply: (ExtendedLoggingDataResponse) -> Unit)

    /**
     * A null return is allowed by the signature.
     */
    fun onCAPKeyRequest(transaction: Transaction, rid: String, keyIndex: String): TerminalCAPublicKey?

    fun onComplete(transaction: Transaction, outcome: TransactionOutcome)
}
