package com.s.hr;

import com.s.audio.AudioClip;

import org.jetbrains.annotations.NotNull;

/**
 * Produces PCM tone data for a duration in milliseconds, frequency in Hz and volume.
 */
public interface ToneProvider {
    @NotNull
    AudioClip generate(long duration, double frequencyHz, float volume);
}
