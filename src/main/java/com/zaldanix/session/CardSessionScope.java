package com.zaldanix.session;

import com.s.outcome.TransactionFlow;

/**
 * The tag stores of one card session: the card's data, the transaction's data and the kernel's own,
 * and the outcome it builds.
 */
public class CardSessionScope {

    private final DataStore cardData;
    private final DataStore transactionData;
    private final DataStore kernelData;
    public TransactionFlow transactionFlow;

    public CardSessionScope(DataStore cardData, DataStore transactionData, DataStore kernelData) {
        this.cardData = cardData;
        this.transactionData = transactionData;
        this.kernelData = kernelData;
    }

    public DataStore cardData() {
        return cardData;
    }

    public DataStore transactionData() {
        return transactionData;
    }

    public DataStore kernelData() {
        return kernelData;
    }
}
