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
    public final DataStore lookup;
    public final DataStore nodeLookup;
    private final TransactionSession session;

    public CardDataProcessor(TransactionSession session, KernelContext reader, Transformer transformer) {
        this.session = session;
        this.transformer = transformer;
        this.lookup = reader.getStores().transactionData();
        this.nodeLookup = reader.getStores().cardData();
    }

    public void parse(CardDataParser parser) {
        parser.parse();
    }

    public byte[] getIssuerIdentificationNumber() {
        return session.payload.getIssuerIdBytes();
    }
}
