package com.s.emv;

import org.jetbrains.annotations.Nullable;

/** Status words (SW1 SW2) that end a card's answer. */
public enum StatusWord {
    SUCCESS(0x9000),
    COMMAND_NOT_ALLOWED(0x6986);

    private final int code;

    StatusWord(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Whether the answer ends with this status word. */
    public boolean matches(@Nullable byte[] answer) {
        return answer != null && answer.length >= 2
                && ((answer[answer.length - 2] & 0xFF) << 8 | (answer[answer.length - 1] & 0xFF)) == code;
    }
}
