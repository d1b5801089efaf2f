package com.pelvinex.app.ttpkernel;

/** Version of this kernel (major, minor, patch), reported under tag DF02 of the kernel data. */
public final class Version {

  private static final byte[] VERSION = {0x01, 0x00, 0x00};

  private Version() {}

  public static byte[] getVersion() {
    return VERSION.clone();
  }
}
