/*
 * Builds a TransactionRequest from the processing context. It takes the terminal id, the
 * authorized and cashback amounts, the terminal country code, the currency, the formatted
 * transaction date and the type, plus two values taken from the processing data, one of them built
 * through a builder.
 */
package com.lorlatec.request;

import com.lorlatec.codec.DateFormatter;
import com.lorlatec.step.ContextMapper;
import com.lorlatec.step.ProcessingContext;
import com.lorlatec.util.Amount;

public final class TransactionConverter implements ContextMapper {
    @Override
    public final Object map(final ProcessingContext context) {
        String terminalId;
        terminalId = context.processingData().v();
        Amount cashbackAmount;
        cashbackAmount = context.getTransactionData().getCashbackAmount();
        TransactionRequest request;
        request = new TransactionRequest(
                terminalId,
                context.getTransactionData().getAmountAuthorized(),
                cashbackAmount != null ? cashbackAmount : new Amount(0.0d, null, 2, null),
                context.getConfig().getTerminalConfiguration().getCountryCode(),
                context.getTransactionData().getCurrency(),
                DateFormatter.format(context.getTransactionData().getTransactionDate()),
                context.getTransactionData().getType(),
                context.processingData().c(),
                context.processingData().n().Build()
        );
        return request;
    }
}
