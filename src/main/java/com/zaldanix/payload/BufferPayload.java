package com.zaldanix.payload;

import com.jalraro.data.ByteData;

/**
 * Payload of a byte buffer.
 */
public final class BufferPayload {

    public final ByteData buffer;

    public BufferPayload(final ByteData buffer) {
        this.buffer = buffer;
    }
}
