package com.pelvinex.app.ttpkernel;

import java.io.IOException;

/** The caller's link to the card: {@link ContactlessKernel} sends its commands through it. */
public interface NfcTransceiver {

  boolean isCardPresent();

  /** Sends a C-APDU and returns the R-APDU (data and status word). */
  byte[] transceive(byte[] data) throws IOException;
}
