package com.pelvinex.app.ttpkernel;

/**
 * Cardholder verification asked for by the card; the value is the EMV CVM code (tag DF03 of the
 * result carries it).
 */
public enum TtpCVMKernelOutcome {
  CVM_NOT_REQUIRED((byte) 0x1F),
  SIGNATURE((byte) 0x1E),
  ONLINE_PIN((byte) 0x02),
  CVM_DECLINED((byte) 0x00);

  private final byte value;

  TtpCVMKernelOutcome(byte value) {
    this.value = value;
  }

  public byte getValue() {
    return value;
  }
}
