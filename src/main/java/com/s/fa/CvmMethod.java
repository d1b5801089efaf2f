package com.s.fa;

/**
 * Типы CVM методов
 *
 */
public enum CvmMethod {
    NO_CVM(0x00), //Verification not required
    OBTAIN_SIGNATURE(0x10), //Verification - Obtain acceptance with Client signature
    ONLINE_PIN(0X20), //User verification - Online PIN
    CONFIRMATION_CODE_VERIFIED(0x30); //User verification - Confirmation code verified

    /**
     * Codes step by 0x10, and 0X20 is the same literal as 0x20.
     */
    private int code;

    CvmMethod(int c) {
        this.code = c;
    }
}
