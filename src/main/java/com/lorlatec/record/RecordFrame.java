package com.lorlatec.record;

import org.jetbrains.annotations.NotNull;

public interface RecordFrame extends com.lorlatec.auth.SignedRecord {
    @NotNull
    byte[] getHeader();

    @NotNull
    byte[] getFooter();

    @NotNull
    byte[] getBody();

    // As a signed record: the body is its format byte, the footer its trailer.
    @NotNull
    @Override
    default byte[] getTrailer() {
        return getFooter();
    }

    @NotNull
    @Override
    default byte[] getFormat() {
        return getBody();
    }
}
