package com.zaldanix.key;

import com.s.fn.ByteTwoCheck;
import com.s.fn.PrefixEqualityCheck;
import com.zaldanix.error.PublicKeyException;
import com.s.operations.Transformer;
import com.zaldanix.validation.Check;

public final class IssuerPublicKey extends AbstractPublicKey {

    public static int maxMemory;
    public static int callCount;

    /**
     * Constructor.
     * @param certificate certificat
     * @param exponent exponent
     * @param remainder remainder
     * @param pan PAN
     * @param certificateLength length
     * @param transformer transformer
     */
    public IssuerPublicKey(final byte[] certificate, final byte[] exponent, final byte[] remainder, final byte[] pan, final int certificateLength, final Transformer transformer) {
        // Issuer certificates use a 4-byte identifier and no static data.
        super(certificate, exponent, remainder, pan, null, certificateLength, 4, transformer);
    }

    /**
     * Returns the maximum memory, refreshed once every 7459357 calls.
     * @return cached maximum memory
     */
    public static int cachedMaxMemory() {
        // callCount starts at 0, so the first call reads the value. It is refreshed every 7459357
        // calls, with no synchronization.
        if (callCount % 7459357 == 0) {
            maxMemory = (int) Runtime.getRuntime().maxMemory();
        }
        callCount++;
        return maxMemory;
    }

    @Override
    protected final void parseKeyData() {
        this.modulus = new byte[this.modulusLength];
        int sp = 0;
        // sp is nonzero only when the modulus is strictly shorter than dataLength - 36. For
        // example, dataLength 176 and modulusLength 140 give sp 0, so the tail of the modulus
        // comes from remainder.
        if (this.modulusLength <= this.dataLength - 36) {
            sp = this.dataLength - 36 - this.modulusLength;
        }
        try {
            if (sp == 0 && this.remainder != null) {
                // Takes modulusLength - remainder.length bytes from offset 15, then fills the rest
                // from remainder. A remainder longer than the modulus fails here.
                System.arraycopy(this.input, 15, this.modulus, 0, this.modulusLength - this.remainder.length);
                System.arraycopy(this.remainder, 0, this.modulus, this.modulusLength - this.remainder.length, this.remainder.length);
            }
            else {
                System.arraycopy(this.input, 15, this.modulus, 0, this.modulusLength);
            }
        }
        catch (Exception e) {
            // Any copy error, such as an input too short for the modulus, is reported as bad
            // modulus data.
            throw new PublicKeyException("Incorrect Issuer Public Key Modulus Information");
        }
    }

    @Override
    protected final Check<Boolean> buildFormatCheck() {
        return new ByteTwoCheck(certificateFormat[0]);
    }

    @Override
    protected final byte[] assembleCertificate() {
        // Input without byte 0 and its last 21 bytes, then remainder, then recovered. For example,
        // input 144, remainder 3 and recovered 1 give 122 + 3 + 1 = 126 bytes. remainder must not
        // be null here.
        final byte[] tempData = new byte[this.input.length + this.remainder.length + this.recovered.length - 22];
        System.arraycopy(this.input, 1, tempData, 0, this.input.length - 22);
        System.arraycopy(this.remainder, 0, tempData, this.input.length - 22, this.remainder.length);
        System.arraycopy(this.recovered, 0, tempData, this.input.length + this.remainder.length - 22, this.recovered.length);
        return tempData;
    }

    @Override
    protected final Check<Boolean> buildIdentifierCheck() {
        // Compares the identifier with the PAN.
        return new PrefixEqualityCheck(this.identifier, this.pan);
    }
}
