package com.zalratec.crypto;

import com.zalratec.ident.IdSpace;
import com.zalratec.ident.Identifier;

/**
 * Names the crypto commands; each Identifier is built from its name in the current IdSpace.
 */
public final class CryptoRequestIds {

    private final String randomNumberCommand = "GENERATE_RANDOM_NUMBER";
    private final String caKeyPresentCommand = "CHECK_CA_PUBLIC_KEY_PRESENT";
    private final String issuerRevokedCommand = "CHECK_ISSUER_CERTIFICATE_REVOKED";
    private final String caPublicKeyCommand = "GET_CA_PUBLIC_KEY";
    private final String sha1Command = "CALCULATE_SHA-1";
    private final String md5Command = "CALCULATE_MD5";
    private final String sha256Command = "CALCULATE_SHA-256";
    private final String decryptCommand = "DECRYPT_DATA";

    /**
     * The controller registration and the factory targets both depend on these fields, so renaming
     * a command changes both ends.
     */
    Identifier randomNumberRequest = new Identifier(IdSpace.current(), randomNumberCommand);
    Identifier caKeyPresentRequest = new Identifier(IdSpace.current(), caKeyPresentCommand);
    Identifier issuerRevokedRequest = new Identifier(IdSpace.current(), issuerRevokedCommand);
    Identifier caPublicKeyRequest = new Identifier(IdSpace.current(), caPublicKeyCommand);
    Identifier sha1Request = new Identifier(IdSpace.current(), sha1Command);
    Identifier md5Request = new Identifier(IdSpace.current(), md5Command);
    Identifier sha256Request = new Identifier(IdSpace.current(), sha256Command);
    Identifier decryptRequest = new Identifier(IdSpace.current(), decryptCommand);

    public CryptoRequestIds() {
    }
}
