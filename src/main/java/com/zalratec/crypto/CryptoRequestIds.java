/*
 * Creates the eight command Addresses that the crypto module uses both as message types and as
 * handler keys. Each one pairs a new id from AddressIds.next() with a fixed name.
 */
package com.zalratec.crypto;

import com.s.addressing.AddressIds;
import com.s.addressing.Address;

/**
 * Names the crypto commands; each Address is built from its name in the current IdSpace.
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
     * Each instance draws eight new ids in field declaration order. CryptoModule creates one
     * instance and shares it between the factory and the controller.
     */
    Address randomNumberRequest = new Address(AddressIds.next(), randomNumberCommand);
    Address caKeyPresentRequest = new Address(AddressIds.next(), caKeyPresentCommand);
    Address issuerRevokedRequest = new Address(AddressIds.next(), issuerRevokedCommand);
    Address caPublicKeyRequest = new Address(AddressIds.next(), caPublicKeyCommand);
    Address sha1Request = new Address(AddressIds.next(), sha1Command);
    Address md5Request = new Address(AddressIds.next(), md5Command);
    Address sha256Request = new Address(AddressIds.next(), sha256Command);
    Address decryptRequest = new Address(AddressIds.next(), decryptCommand);

    public CryptoRequestIds() {
    }
}
