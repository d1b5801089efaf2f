package com.s.payloads;

import com.s.reader.ReaderError;

/**
 * Payload of a reply the reader failed to give: what went wrong there.
 */
public final class ReaderErrorPayload {

    public final ReaderError error;

    public ReaderErrorPayload(final ReaderError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "reader error " + error;
    }
}
