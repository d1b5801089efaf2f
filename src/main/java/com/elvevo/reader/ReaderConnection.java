package com.elvevo.reader;

import org.jetbrains.annotations.NotNull;

/**
 * The connection to the card reader, with the times it has measured.
 */
public interface ReaderConnection {
    @NotNull
    Timings getTimings();

    /**
     * Times in milliseconds: since the connection was made, and spent executing commands.
     */
    interface Timings {
        long getConnectionTime();

        long getExecutionTime();
    }
}
