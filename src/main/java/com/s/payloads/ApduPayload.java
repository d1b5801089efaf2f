package com.s.payloads;

import com.jalraro.data.DataValue;

/**
 * Payload carrying a C-APDU for the reader.
 */
public final class ApduPayload {

    public final DataValue command;

    public ApduPayload(final DataValue command) {
        this.command = command;
    }
}
