package com.zaldanix.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.s.operations.Transformer;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

/** Issuer key recovery: the certificate checks joined from com.s.fn, each one failing in turn. */
public class ReaderFactoryTest {

    private static final byte[] REMAINDER = {0x55, 0x66};
    private static final byte[] EXPONENT = {0x03};
    private static final byte[] PAN = {0x47, 0x61, 0x73, (byte) 0x90, 0x01};

    /** SHA-1 of the given bytes, as the terminal's hash service would give it. */
    private static final Transformer SHA1 = (data, length) -> {
        try {
            return MessageDigest.getInstance("SHA-1").digest(Arrays.copyOf(data, length));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    };

    /** A 40-byte issuer certificate (modulus 6 bytes, 4 in the certificate) with byte index set to
     *  value, hashed over its data (so only the hash and trailer bytes break the hash). */
    private static byte[] certificate(int index, int value) throws Exception {
        byte[] c = {0x6A, 0x02, 0x47, 0x61, 0x73, (byte) 0xFF, 0x12, 0x49, 0x00, 0x00, 0x01, 0x01, 0x01, 0x06, 0x01,
                0x11, 0x22, 0x33, 0x44};
        byte[] cert = Arrays.copyOf(c, 40);
        cert[39] = (byte) 0xBC;
        if (index >= 0 && index < 19) {
            cert[index] = (byte) value;
        }
        byte[] data = new byte[cert.length - 22 + REMAINDER.length + EXPONENT.length];
        System.arraycopy(cert, 1, data, 0, cert.length - 22);
        System.arraycopy(REMAINDER, 0, data, cert.length - 22, REMAINDER.length);
        System.arraycopy(EXPONENT, 0, data, cert.length - 22 + REMAINDER.length, EXPONENT.length);
        System.arraycopy(SHA1.transform(data, data.length), 0, cert, 19, 20);
        if (index >= 19) {
            cert[index] = (byte) value;
        }
        return cert;
    }

    private static PublicKey recover(byte[] certificate, byte[] pan) {
        return ReaderFactory.createIssuerKeyRecord(certificate, EXPONENT, REMAINDER, pan, 42, SHA1);
    }

    @Test
    public void validCertificateGivesTheModulus() throws Exception {
        PublicKey key = recover(certificate(-1, 0), PAN);
        assertNotNull(key);
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44, 0x55, 0x66}, key.getModulus());
    }

    @Test
    public void eachFailingCheckRefusesTheCertificate() throws Exception {
        assertNull("trailer not BC", recover(certificate(39, 0xBB), PAN));
        assertNull("header not 6A", recover(certificate(0, 0x6B), PAN));
        assertNull("format not 02", recover(certificate(1, 0x04), PAN));
        assertNull("expired (01/20)", recover(certificate(7, 0x20), PAN));
        assertNull("bad hash", recover(certificate(25, 0x00), PAN));
        assertNull("hash algorithm not 01", recover(certificate(11, 0x02), PAN));
        assertNull("key algorithm not 01", recover(certificate(12, 0x02), PAN));
        assertNull("issuer id not the PAN's", recover(certificate(-1, 0), new byte[] {0x47, 0x61, 0x74, 0x00}));
    }
}
