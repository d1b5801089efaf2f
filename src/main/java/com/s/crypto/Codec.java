package com.s.crypto;

import com.s.response.ConnectResponse;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The card validation's cipher: the connect response, the MAC check of the card's connect data
 * under the session key (HMAC-SHA256, from the JDK) and the token's decryption.
 */
public class Codec {

    public ConnectResponse createResponse(byte[] data, byte[] mac) {
        return new ConnectResponse(data, mac);
    }

    /** @return true when the MAC of the data under the key material is the given one */
    public boolean verify(byte[] data, byte[] mac, byte[] keyMaterial) throws GeneralSecurityException {
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(keyMaterial, "HmacSHA256"));
        return MessageDigest.isEqual(hmac.doFinal(data), mac);
    }

    /**
     * The token XOR the base key (the caller checks that both have the same length) XOR the issuer
     * id repeated over the length.
     */
    public byte[] decrypt(byte[] baseKey, byte[] token, byte[] issuerId) {
        byte[] out = new byte[token.length];
        for (int i = 0; i < token.length; i++) {
            out[i] = (byte) (token[i] ^ baseKey[i] ^ issuerId[i % issuerId.length]);
        }
        return out;
    }
}
