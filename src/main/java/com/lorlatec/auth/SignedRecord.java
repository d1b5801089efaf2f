package com.lorlatec.auth;

import org.jetbrains.annotations.NotNull;

/**
 * A block recovered with a public key: its header, format and trailer bytes (SignedRecordMatcher
 * checks them). Certificates (RecordData, a RecordFrame) and signed dynamic data are both.
 */
public interface SignedRecord {
    @NotNull
    byte[] getHeader();

    @NotNull
    byte[] getTrailer();

    @NotNull
    byte[] getFormat();
}
