package com.unionpay.kernel.kernel;

/**
 * The contactless card as the caller's NFC link: sends a C-APDU and returns the R-APDU (with SW1 SW2).
 */
public interface UPNfcTransceiver {
    byte[] transceive(byte[] commandApdu);
}
