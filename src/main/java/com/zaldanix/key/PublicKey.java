package com.zaldanix.key;

/**
 * Interface que define um Emv record.
 */
public interface PublicKey {

    /**
     * Recovered bytes.
     *
     * @return recovered bytes
     */
    byte[] getRecovered();

    /**
     * Public key modulus length.
     *
     * @return modulus length
     */
    int getModulusLength();

    /**
     * Certificate number bytes.
     *
     * @return certificate number
     */
    byte[] getCertificateNumber();

    /**
     * Public key modulus.
     *
     * @return modulus
     */
    byte[] getModulus();

}
