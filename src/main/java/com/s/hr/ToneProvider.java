package com.s.hr;

import org.jetbrains.annotations.NotNull;

/**
 * Produces PCM tone data for a duration, frequency in Hz and volume.
 */
public interface ToneProvider {
    @NotNull
    ToneData generate(long duration, double frequencyHz, float volume);
}
