package com.pelvinex.app.ttpkernel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Terminal data (by tag name in hex, e.g. "9F02") and CA public keys the kernel runs a
 * transaction with; the caller fills them before {@link ContactlessKernel#performTransaction}.
 */
public class ContactlessConfiguration {

  private static final ContactlessConfiguration instance = new ContactlessConfiguration();

  private final HashMap<String, byte[]> terminalData = new HashMap<String, byte[]>();

  private final List<byte[]> caKeys = new ArrayList<byte[]>();

  private ContactlessConfiguration() {}

  public static ContactlessConfiguration getInstance() {
    return instance;
  }

  public HashMap<String, byte[]> getTerminalData() {
    return terminalData;
  }

  public List<byte[]> getCAKeys() {
    return caKeys;
  }
}
