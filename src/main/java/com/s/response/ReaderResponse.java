package com.s.response;

/**
 * A reader's answer in three parts: header, body and trailer bytes.
 */
public class ReaderResponse {
    public byte[] header;
    public byte[] body;
    public byte[] trailer;

    public ReaderResponse(byte[] header, byte[] body, byte[] trailer) {
        this.header = header;
        this.body = body;
        this.trailer = trailer;
    }
}
