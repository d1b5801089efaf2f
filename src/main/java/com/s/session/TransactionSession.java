package com.s.session;

import com.s.addressing.Address;
import com.s.response.ConnectResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A kernel session that also carries a card validation: the card's connect response, the keys
 * built from it, whether its MAC failed, the payload (token and issuer id) and the exchanges kept.
 */
public class TransactionSession extends Session {

    /** The key material built from the connect response. */
    public static final class Keys {
        private final byte[] keyMaterial;

        public Keys(byte[] keyMaterial) {
            this.keyMaterial = keyMaterial;
        }

        public byte[] getKeyMaterial() {
            return keyMaterial;
        }
    }

    /** The card's encrypted token and its issuer id. */
    public static final class Payload {
        private final byte[] tokenBytes;
        private final byte[] issuerIdBytes;

        public Payload(byte[] tokenBytes, byte[] issuerIdBytes) {
            this.tokenBytes = tokenBytes;
            this.issuerIdBytes = issuerIdBytes;
        }

        public byte[] getTokenBytes() {
            return tokenBytes;
        }

        public byte[] getIssuerIdBytes() {
            return issuerIdBytes;
        }
    }

    public ConnectResponse connectResponse;
    public Keys keys;
    public Payload payload;
    public boolean failed;
    public final List<byte[]> buffer = new ArrayList<>();

    public TransactionSession(final Terminal terminal, final Address channel, final Address pending) {
        super(terminal, channel, pending);
    }
}
