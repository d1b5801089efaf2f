package com.lorlatec.request;

import com.s.money.Money;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.util.Currency;

/**
 * The transaction request TransactionConverter builds from the terminal configuration and the
 * transaction data: the values in the order it gives them.
 */
public final class TransactionRequest {
    public final String terminalId;
    public final Money amountAuthorized;
    public final Money cashbackAmount;
    public final String countryCode;
    public final Currency currency;
    public final String transactionDate;
    public final TransactionType type;
    public final byte[] unpredictableNumber;
    public final String cardProcessingRequirements;

    public TransactionRequest(String terminalId, Money amountAuthorized, Money cashbackAmount, String countryCode,
            Currency currency, String transactionDate, TransactionType type, byte[] unpredictableNumber,
            String cardProcessingRequirements) {
        this.terminalId = terminalId;
        this.amountAuthorized = amountAuthorized;
        this.cashbackAmount = cashbackAmount;
        this.countryCode = countryCode;
        this.currency = currency;
        this.transactionDate = transactionDate;
        this.type = type;
        this.unpredictableNumber = unpredictableNumber;
        this.cardProcessingRequirements = cardProcessingRequirements;
    }
}
