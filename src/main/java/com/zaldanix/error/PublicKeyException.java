package com.zaldanix.error;

/**
 * A public key certificate that can't be recovered or fails its checks.
 */
public class PublicKeyException extends RuntimeException {

    public PublicKeyException(String message) {
        super(message);
    }

    public PublicKeyException(Throwable cause) {
        super(cause);
    }
}
