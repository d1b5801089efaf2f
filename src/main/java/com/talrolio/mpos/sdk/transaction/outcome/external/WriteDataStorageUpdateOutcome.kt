package com.talrolio.mpos.sdk.transaction.outcome.external

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.WriteDataStorageUpdate

/** The data storage update the caller is to write, as part of an outcome. */
class WriteDataStorageUpdateOutcome(val update: WriteDataStorageUpdate)
