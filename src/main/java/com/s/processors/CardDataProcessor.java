package com.s.processors;

import com.s.operations.Transformer;
import com.s.parsing.CardDataParser;
import com.s.runtime.KernelContext;
import com.s.session.TransactionSession;
import com.zaldanix.session.DataStore;

/**
 * Reads the tapped card's data for its checks: the configured values (the kernel's transaction and
 * card data stores) and the issuer id of the session's payload.
 */
public final class CardDataProcessor {
    public final Transformer transformer;
    public final DataStore transactionData;
    public final DataStore cardData;
    private final TransactionSession session;

    public CardDataProcessor(TransactionSession session, KernelContext context, Transformer transformer) {
        this.session = session;
        this.transformer = transformer;
        this.transactionData = context.getStores().transactionData();
        this.cardData = context.getStores().cardData();
    }

    public void parse(CardDataParser parser) {
        parser.parse();
    }

    public byte[] getIssuerIdentificationNumber() {
        return session.payload.getIssuerIdBytes();
    }
}
