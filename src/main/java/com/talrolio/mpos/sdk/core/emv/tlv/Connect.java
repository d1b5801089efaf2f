package com.talrolio.mpos.sdk.core.emv.tlv;

/** Data formats of a tag's value that the code switches on: numeric (n) and compressed numeric (cn). */
public enum Connect {
    N,
    CN
}
