package com.s.fa;

/**
 * Возможные ответы операции
 *
 */
public enum ResponseCode {
    APPROVED(0x10), //Transaction approved
    DECLINED(0x20), //Transaction declined
    ONLINE_REQUEST(0x30), //Online authorisation required
    /**
     * 0x40 | 0x30 equals 0x70, so TRY_AGAIN shares the 0x30 bits of ONLINE_REQUEST.
     */
    TRY_AGAIN(0x40 | 0x30); //Terminal/host error; try again

    private final int value;

    ResponseCode(int value) {
        this.value = value;
    }
}
