/*
 * Gathers terminal settings, transaction data and two processing data values into one
 * TransactionRequest, reading the context afresh on each call and keeping no state of its own.
 */
package com.lorlatec.request;

import com.lorlatec.step.ContextMapper;
import com.lorlatec.step.ProcessingContext;
import com.s.ds.DateFormatter;
import com.s.money.Money;

public final class TransactionConverter implements ContextMapper {
    @Override
    public final Object map(final ProcessingContext context) {
        String terminalId;
        terminalId = context.getConfig().getTerminalConfiguration().getTerminalId();
        Money cashbackAmount;
        cashbackAmount = context.getTransactionData().getCashbackAmount();
        TransactionRequest request;
        request = new TransactionRequest(
                terminalId,
                context.getTransactionData().getAmountAuthorized(),
                cashbackAmount != null ? cashbackAmount : new Money(0.0d),
                context.getConfig().getTerminalConfiguration().getCountryCode(),
                context.getTransactionData().getCurrency(),
                DateFormatter.formatDate(context.getTransactionData().getTransactionDate()),
                context.getTransactionData().getType(),
                context.processingData().c(),
                context.processingData().n().Build()
        );
        return request;
    }
}
