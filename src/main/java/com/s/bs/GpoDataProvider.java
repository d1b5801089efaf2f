/*
 * Supplies context data for a step chain by pairing a fixed GPO response with the transaction
 * data. The transaction data is read from the context's processing data each time provide is
 * called.
 */
package com.s.bs;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.ee.ProcessingContext;
import com.s.ee.Provider2;
import com.s.provider.UptimeTimestamp;
import com.s.s.GpoResponse;

import org.jetbrains.annotations.NotNull;

public final class GpoDataProvider implements Provider2 {

  private final GpoResponse response;

  public GpoDataProvider(@NotNull GpoResponse response) {
    this.response = response;
  }

  @Override public final Object provide(ProcessingContext context) {
    ProcessingData processingData = context.getProcessingData();
    // Each call builds a new pair, reading the transaction data afresh.
    return new UptimeTimestamp(response, processingData.getTransactionData());
  }
}
