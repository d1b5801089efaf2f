package com.lorlatec.record;

import org.jetbrains.annotations.NotNull;

public interface RecordFrame {
    @NotNull
    byte[] getHeader();

    @NotNull
    byte[] getFooter();

    @NotNull
    byte[] getBody();
}
