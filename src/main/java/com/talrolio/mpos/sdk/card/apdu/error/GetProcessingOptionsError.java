package com.talrolio.mpos.sdk.card.apdu.error;

import com.s.emv.StatusWord;

import org.jetbrains.annotations.Nullable;

/**
 * A refused GET PROCESSING OPTIONS. "Command not allowed" (6986) asks the cardholder to look at
 * the device; the card may send data for its display along with it.
 */
public final class GetProcessingOptionsError extends ApduError {
    public GetProcessingOptionsError(@Nullable byte[] raw) {
        super(raw);
    }

    public boolean isErrorCommandNotAllowedDisplayPresent() {
        return getStatusWord() == StatusWord.COMMAND_NOT_ALLOWED.getCode() && dataLength() > 0;
    }

    public boolean isErrorCommandNotAllowedDisplayNotPresent() {
        return getStatusWord() == StatusWord.COMMAND_NOT_ALLOWED.getCode() && dataLength() == 0;
    }
}
