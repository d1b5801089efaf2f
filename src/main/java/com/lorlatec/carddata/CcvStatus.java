package com.lorlatec.carddata;

/**
 * The confirmation code's status that the CD-CVM data provider reads from the processing data:
 * whether it was performed, and whether it was performed and failed.
 */
public final class CcvStatus {
    public final boolean performed;
    public final boolean performedAndFailed;

    public CcvStatus(boolean performed, boolean performedAndFailed) {
        this.performed = performed;
        this.performedAndFailed = performedAndFailed;
    }
}
