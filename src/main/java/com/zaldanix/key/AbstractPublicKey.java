package com.zaldanix.key;

import com.s.fn.ArrayOrderCheck;
import com.s.fn.ByteNeg68Check;
import com.s.fn.ByteOneFlagCheck;
import com.s.fn.IssuerIdentificationCheck;
import com.s.fn.ByteOneOhSixCheck;
import com.s.fn.ByteOneCheck;
import com.s.fn.ExpiryDateCheck;
import com.zaldanix.error.PublicKeyException;
import com.s.logging.SdkLogger;
import com.s.operations.Transformer;
import com.zaldanix.validation.Check;
import com.zaldanix.validation.CheckList;

public abstract class AbstractPublicKey implements PublicKey {
    private static final String COMPONENT_ID = "ContactlessReaderSdk::core";
    private static final String VERSION = "3.0.4";

    protected SdkLogger logger;

    /**
     * Remainder appended to the end of the modulus when it fits.
     */
    protected final byte[] remainder;

    /**
     * Certificate data length.
     */
    protected final int dataLength;

    /**
     * Certificate bytes.
     */
    protected final byte[] input;

    /**
     * Optional data appended to the certificate hash input; may be null.
     */
    protected final byte[] staticData;

    /**
     * Value compared against the certificate identifier.
     */
    protected final byte[] pan;

    /**
     * Transformer handed to the hash check.
     */
    private final Transformer transformer;

    /**
     * Certificate header byte.
     */
    private byte[] recordTag;

    /**
     * Certificate format byte.
     */
    protected final byte[] certificateFormat;

    /**
     * Identifier bytes, of the length given by the subclass.
     */
    protected final byte[] identifier;

    /**
     * Two bytes following the identifier.
     */
    private byte[] expirationDate;

    /**
     * Three bytes following the expiration date.
     */
    private byte[] serialNumber;

    /**
     * Algorithm indicator byte.
     */
    private byte[] algorithmIndicator;

    /**
     * Public key algorithm indicator byte.
     */
    private byte[] keyAlgorithm;

    /**
     * Modulus length byte.
     */
    private byte[] modulusLengthField;

    /**
     * Modulus length value.
     */
    protected final int modulusLength;

    /**
     * Exponent length byte.
     */
    private byte[] exponentLengthField;

    /**
     * Exponent length value.
     */
    private int exponentLength;

    /**
     * Recovered bytes, of the exponent length.
     */
    protected byte[] recovered;

    /**
     * 20 bytes hash value.
     */
    private byte[] hash;

    /**
     * Public key modulus.
     */
    protected byte[] modulus;

    private int version = 1;

    private int count = 1;

    protected AbstractPublicKey(
        final byte[] certificate,
        final byte[] exponent,
        final byte[] remainder,
        final byte[] pan,
        final byte[] staticData,
        final int dataLength,
        final int idLength,
        final Transformer transformer
    ) {
        // The logger is named after the concrete subclass.
        this.logger = SdkLogger.create(COMPONENT_ID, getClass().getSimpleName(), VERSION);

        // Short or null arrays, parse errors and failed checks are all rethrown as
        // PublicKeyException.
        try {
            //
            // Define initial datas
            //
            this.remainder = remainder;
            this.dataLength = dataLength;
            this.input = certificate;
            this.pan = pan;
            this.staticData = staticData;
            this.transformer = transformer;
            //
            // build a composite record for further use.
            //
            this.recordTag = new byte[1];
            // Layout: byte 0 header, byte 1 format, then idLength identifier bytes, 2 expiration
            // date bytes, 3 serial number bytes, algorithm, key algorithm, modulus length and
            // exponent length. With idLength 4, the exponent length is at 14 and the modulus
            // starts at 15. With idLength 10, the exponent length is at 20 and the modulus starts
            // at 21.
            System.arraycopy(certificate, 0, this.recordTag, 0, 1);
            this.certificateFormat = new byte[1];
            System.arraycopy(certificate, 1, this.certificateFormat, 0, 1);
            this.identifier = new byte[idLength];
            System.arraycopy(certificate, 2, this.identifier, 0, idLength);
            this.expirationDate = new byte[2];
            System.arraycopy(certificate, 2 + idLength, this.expirationDate, 0, 2);
            this.serialNumber = new byte[3];
            System.arraycopy(certificate, 4 + idLength, this.serialNumber, 0, 3);
            this.algorithmIndicator = new byte[1];
            System.arraycopy(certificate, 7 + idLength, this.algorithmIndicator, 0, 1);
            this.keyAlgorithm = new byte[1];
            System.arraycopy(certificate, 8 + idLength, this.keyAlgorithm, 0, 1);
            this.modulusLengthField = new byte[1];
            System.arraycopy(certificate, 9 + idLength, this.modulusLengthField, 0, 1);
            // Masked to an unsigned length from 0 to 255.
            this.modulusLength = (int) this.modulusLengthField[0] & 0xFF;
            this.exponentLengthField = new byte[1];
            System.arraycopy(certificate, 10 + idLength, this.exponentLengthField, 0, 1);
            this.exponentLength = (int) this.exponentLengthField[0] & 0xFF;
            this.recovered = new byte[this.exponentLength];
            // Takes the first exponentLength bytes of the second array, which must be at least
            // that long.
            System.arraycopy(exponent, 0, this.recovered, 0, this.exponentLength);
            // The hash is the 20 bytes ending one before the last byte. The last byte is checked
            // on its own below. The certificate must be at least 21 bytes long.
            final int sp = certificate.length - 21;
            this.hash = new byte[20];
            System.arraycopy(certificate, sp, this.hash, 0, 20);
            //
            // parse key data
            //
            parseKeyData();
            //
            // assessment on Public Key Certificate validity and conformity.
            //
            final Boolean ret = false;

            final CheckList checks = new CheckList();
            final IssuerIdentificationCheck hashCheck = new IssuerIdentificationCheck(assembleCertificate(), this.hash, this.transformer);
            checks.add(hashCheck);
            checks.add(buildFormatCheck());
            final ByteOneOhSixCheck headerCheck = new ByteOneOhSixCheck(this.recordTag[0]);
            checks.add(headerCheck);
            final ByteNeg68Check trailerCheck = new ByteNeg68Check(certificate[certificate.length - 1]);
            checks.add(trailerCheck);
            final Check<Boolean> identifierCheck = buildIdentifierCheck();
            checks.add(identifierCheck);
            final ExpiryDateCheck expiryCheck = new ExpiryDateCheck(this.expirationDate);
            checks.add(expiryCheck);
            final ArrayOrderCheck notExpiredCheck = new ArrayOrderCheck(this.expirationDate);
            checks.add(notExpiredCheck);
            final ByteOneFlagCheck algorithmCheck = new ByteOneFlagCheck(this.algorithmIndicator[0]);
            checks.add(algorithmCheck);
            final ByteOneCheck keyAlgorithmCheck = new ByteOneCheck(this.keyAlgorithm[0]);
            checks.add(keyAlgorithmCheck);
            // Throws when the combined evaluation returns false.
            if (ret.equals(checks.evaluate())) {
                throw new PublicKeyException("Assessment on Public Key Certificate failed");
            }
        }
        catch (final Exception ex) {
            throw new PublicKeyException(ex);
        }
    }

    /**
     * parse key data.
     * This method must be implemented on concrete classes
     */
    protected abstract void parseKeyData();

    @Override
    public final byte[] getRecovered() {
        return recovered;
    }

    @Override
    public final int getModulusLength() {
        return this.modulusLength;
    }

    @Override
    public final byte[] getCertificateNumber() {
        return serialNumber;
    }

    @Override
    public final byte[] getModulus() {
        return modulus;
    }

    /**
     * Verify the data received to match a built format check.
     * @return Issuer Public Key or Icc Public Key Format Check
     */
    protected abstract Check<Boolean> buildFormatCheck();

    /**
     * Create the composite certificate (partial) necessary for building.
     * @return composite certificate
     */
    protected abstract byte[] assembleCertificate();

    /**
     * Check comparing the certificate identifier.
     * @return Issuer Public Key or Icc Public Key identifier check.
     */
    protected abstract Check<Boolean> buildIdentifierCheck();
}
