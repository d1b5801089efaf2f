/*
 * Holds the seven flags the CVM checks read, fixed at construction; CvmDataProvider fills them
 * from the card's processing requirements, the terminal transaction qualifiers and the terminal
 * capabilities.
 */
package com.gardatia.cvmdata;

/**
 * The flags the CVM checks of CvmSelectionStep read: confirmation code, signature, CD-CVM and
 * no-CVM.
 */
public final class CvmData {
    public final boolean ccvPerformed;
    public final boolean ccvFallbackAllowed;
    public final boolean signatureRequired;
    public final boolean signatureSupported;
    public final boolean cdCvmPerformed;
    public final boolean noCvmRequired;
    public final boolean noCvmFallbackAllowed;

    /**
     * Every parameter is a boolean, so swapping two still compiles; callers must pass them in
     * exactly this order.
     */
    public CvmData(boolean ccvPerformed, boolean ccvFallbackAllowed, boolean signatureRequired, boolean signatureSupported,
            boolean cdCvmPerformed, boolean noCvmRequired, boolean noCvmFallbackAllowed) {
        this.ccvPerformed = ccvPerformed;
        this.ccvFallbackAllowed = ccvFallbackAllowed;
        this.signatureRequired = signatureRequired;
        this.signatureSupported = signatureSupported;
        this.cdCvmPerformed = cdCvmPerformed;
        this.noCvmRequired = noCvmRequired;
        this.noCvmFallbackAllowed = noCvmFallbackAllowed;
    }
}
