package com.gardatia.cvmdata;

import com.gardatia.qualifiers.QualifierFlags;
import com.s.flags.TerminalFlags;
import com.s.status.TransactionStatusInformation;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;

/**
 * The flags the CVM checks of CvmSelectionStep read: confirmation code, signature, CD-CVM and
 * no-CVM; and what the kernel's CVM steps (KernelFlowStep: CvmStep, CardholderVerificationStep)
 * read: the kernel's TTQ (requirements, terminalParams), the card's processing requirements 9F71
 * (selection, cardholderVerification), the TSI (status) and the TVR (limits).
 */
public final class CvmData {
    public final boolean ccvPerformed;
    public final boolean ccvFallbackAllowed;
    public final boolean signatureRequired;
    public final boolean signatureSupported;
    public final boolean cdCvmPerformed;
    public final boolean noCvmRequired;
    public final boolean noCvmFallbackAllowed;
    public final TerminalTransactionQualifiers requirements;
    public final TerminalTransactionQualifiers terminalParams;
    public final QualifierFlags selection;
    public final QualifierFlags cardholderVerification;
    public final TransactionStatusInformation status;
    public final TerminalFlags limits;

    public CvmData(boolean ccvPerformed, boolean ccvFallbackAllowed, boolean signatureRequired, boolean signatureSupported,
            boolean cdCvmPerformed, boolean noCvmRequired, boolean noCvmFallbackAllowed,
            TerminalTransactionQualifiers terminal, QualifierFlags card, TransactionStatusInformation status,
            TerminalFlags limits) {
        this.ccvPerformed = ccvPerformed;
        this.ccvFallbackAllowed = ccvFallbackAllowed;
        this.signatureRequired = signatureRequired;
        this.signatureSupported = signatureSupported;
        this.cdCvmPerformed = cdCvmPerformed;
        this.noCvmRequired = noCvmRequired;
        this.noCvmFallbackAllowed = noCvmFallbackAllowed;
        this.requirements = terminal;
        this.terminalParams = terminal;
        this.selection = card;
        this.cardholderVerification = card;
        this.status = status;
        this.limits = limits;
    }
}
