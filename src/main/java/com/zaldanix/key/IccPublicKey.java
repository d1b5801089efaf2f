package com.zaldanix.key;

import com.s.fn.ByteArrayEqualityCheck;
import com.s.fn.ByteFourCheck;
import com.zaldanix.error.PublicKeyException;
import com.s.operations.Transformer;
import com.jalraro.data.Bytes;
import com.zaldanix.validation.Check;

public final class IccPublicKey extends AbstractPublicKey {

    /**
     * Constructor.
     * @param certificate certificate
     * @param exponent exponent
     * @param remainder remainder
     * @param pan PAN
     * @param certificateLength certificate length
     * @param staticData static data to be authenticated
     * @param transformer transformer
     */
    public IccPublicKey(final byte[] certificate, final byte[] exponent, final byte[] remainder, final byte[] pan, final int certificateLength, final byte[] staticData, final Transformer transformer) {
        // ICC certificates use a 10-byte identifier, so the modulus starts at offset 21.
        super(certificate, exponent, remainder, pan, staticData, certificateLength, 10, transformer);
    }

    @Override
    protected final void parseKeyData() {
        modulus = new byte[modulusLength];
        int sp = 0;
        // sp is nonzero only when the modulus is strictly shorter than dataLength - 42. Otherwise,
        // with a remainder present, the modulus tail comes from remainder.
        if (modulusLength <= dataLength - 42) {
            sp = (dataLength - 42) - modulusLength;
        }
        try {
            if (sp != 0 || remainder == null) {
                System.arraycopy(input, 21, modulus, 0, modulusLength);
            }
            else {
                // Takes modulusLength - remainder.length bytes from offset 21, and remainder
                // supplies the final bytes.
                System.arraycopy(input, 21, modulus, 0, modulusLength - remainder.length);
                System.arraycopy(remainder, 0, modulus, modulusLength - remainder.length, remainder.length);
            }
        }
        catch (Exception e) {
            // Copy failures from short input or an oversized remainder are reported as bad modulus
            // data.
            throw new PublicKeyException("Incorrect ICC Public Key Modulus Information");
        }
    }

    @Override
    protected final Check<Boolean> buildFormatCheck() {
        return new ByteFourCheck(certificateFormat[0]);
    }

    @Override
    protected final byte[] assembleCertificate() {
        // Same base layout as the issuer variant, plus staticData at the end when present. For
        // example, input 144, remainder 3, recovered 1 and staticData 4 give 130 bytes. remainder
        // must be non-null.
        int length = input.length + remainder.length + recovered.length - 22;
        if (staticData != null) {
            length += staticData.length;
        }
        final byte[] tempData = new byte[length];
        System.arraycopy(input, 1, tempData, 0, input.length - 22);
        System.arraycopy(remainder, 0, tempData, input.length - 22, remainder.length);
        Bytes.wrap(remainder).toHexString();
        System.arraycopy(recovered, 0, tempData, input.length + remainder.length - 22, recovered.length);
        Bytes.wrap(recovered).toHexString();
        Bytes.wrap(tempData).toHexString();
        if (staticData != null) {
            // staticData is appended after recovered and only when non-null.
            System.arraycopy(staticData, 0, tempData, input.length + remainder.length + recovered.length - 22, staticData.length);
        }
        Bytes.wrap(tempData).toHexString();
        return tempData;
    }

    @Override
    protected final Check<Boolean> buildIdentifierCheck() {
        // Byte-wise comparison of the 10-byte identifier against the PAN.
        return new ByteArrayEqualityCheck(identifier, pan);
    }
}
