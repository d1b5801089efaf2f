package com.s.response;

/**
 * The card's answer to the connect step of card validation: its connect data (tag 84) and the MAC
 * over it (tag 8F).
 */
public final class ConnectResponse {

    private final byte[] data;
    private final byte[] mac;

    public ConnectResponse(byte[] data, byte[] mac) {
        this.data = data;
        this.mac = mac;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getMac() {
        return mac;
    }
}
