/*
 * Replacement for the thin-client library's transaction (outside code): what the caller sets
 * (amount as n12 hex digits, "Payment" or "Refund", the reader) and what VACThinClient reports
 * (final status, CVM, the card's data by tag name in hex).
 */
package com.pelvinex.vac.tc.jalraro;

import java.util.HashMap;

public class Transaction {
    public String amount;
    public String transactionType;
    public EmvReader emvReader;
    public String cvm;
    public String finalStatus;
    public HashMap<String, byte[]> resultTlv = new HashMap<>();
}
