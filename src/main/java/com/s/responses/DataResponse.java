package com.s.responses;

import com.jalraro.data.ByteData;

/**
 * Payload of a remote operation's answer that carries data.
 */
public final class DataResponse {

    public final ByteData payload;

    public DataResponse(final ByteData payload) {
        this.payload = payload;
    }
}
