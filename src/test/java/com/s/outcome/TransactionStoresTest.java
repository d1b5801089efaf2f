package com.s.outcome;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Outcome building: a new transaction makes its outcome, error indication, user interface request
 * and records as tags, so it stops at the tag dictionary; an outcome without its parameters or
 * records is refused.
 */
public class TransactionStoresTest {

    @Test
    public void newTransactionStopsAtTheTagDictionary() {
        assertThrows(LinkageError.class, () -> new TransactionStores().clear());
    }

    @Test
    public void outcomeNeedsParametersAndRecords() {
        TransactionBuilder builder = new TransactionBuilder(registry -> { });
        assertThrows(IllegalArgumentException.class, builder::build);
    }
}
