package com.gardatia.qualifiers;

import com.s.flags.TerminalFlags;
import com.s.status.TransactionStatusInformation;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;

/**
 * The qualifiers of a transaction taken together: the terminal's, the card's, the transaction
 * status information and the TVR.
 */
public final class QualifierSet {
    public final TerminalTransactionQualifiers terminal;
    public final QualifierFlags card;
    public final TransactionStatusInformation status;
    public final TerminalFlags terminalFlags;

    public QualifierSet(TerminalTransactionQualifiers terminal, QualifierFlags card, TransactionStatusInformation status,
            TerminalFlags terminalFlags) {
        this.terminal = terminal;
        this.card = card;
        this.status = status;
        this.terminalFlags = terminalFlags;
    }
}
