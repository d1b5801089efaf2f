/*
 * Builds a mono 16-bit PCM sine tone as an AudioClip at the device's output sample rate. The
 * constructor reads that rate once from the AudioManager, and every generate call reuses it.
 * generate checks the volume, sizes the buffer from the duration, fills it with samples and wraps
 * it with a matching AudioFormat.
 */
package com.s.hr;

import android.media.AudioFormat;
import android.media.AudioManager;

import com.s.audio.AudioClip;

import org.jetbrains.annotations.NotNull;

public final class SineToneGenerator implements ToneProvider {
    private final int sampleRate;

    public SineToneGenerator(@NotNull AudioManager audioManager) {
        String sampleRateString = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
        Integer parsedRate = (sampleRateString != null) ? Integer.parseInt(sampleRateString) : null;
        Integer outputRate = null;
        if (parsedRate == null || parsedRate.intValue() != 0) {
            outputRate = parsedRate;
        }
        // Falls back to 44100 Hz when the output rate is missing or zero
        this.sampleRate = (outputRate != null) ? outputRate.intValue() : 44100;
    }

    @Override
    @NotNull
    public AudioClip generate(long duration, double frequency, float volume) {

        if (0.0F <= volume && volume <= 1.0F) {
            // Duration is taken in milliseconds: 500 ms at 48000 Hz gives 24000 samples, so the
            // buffer holds 48000 bytes.
            int sampleCount = (int) (duration * this.sampleRate / 1000.0F);
            byte[] bytes = new byte[sampleCount * 2];

            // 16-bit little-endian PCM samples
            int i = 0;
            int index = 0;
            while (true) {
                if (i < sampleCount) {
                    // Phase is 2π·i·f/rate; at 440 Hz and 44100 Hz each sample advances about
                    // 0.0627 radians.
                    double angle = 6.283185307179586D * i * (frequency / this.sampleRate);
                    int sample = (int) (Math.sin(angle) * Short.MAX_VALUE * volume);
                    int j = index + 1;
                    bytes[index] = (byte) (sample & 0xFF);
                    // The low byte goes first, then the masked and shifted high byte, so negative
                    // samples keep their two's-complement bytes.
                    bytes[j++] = (byte) ((sample & 0xFF00) >>> 8);
                    i++;
                    index = j;
                    continue;
                }
                return AudioClip.ofMillis(
                        (new AudioFormat.Builder()).
                                setSampleRate(this.sampleRate).
                                setEncoding(AudioFormat.ENCODING_PCM_16BIT).
                                setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build(), duration, bytes);
            }
        }
        // Any volume outside 0 to 1 lands here, and so does NaN, since every comparison with NaN
        // is false.
        throw new IllegalArgumentException("Volume must be between 0 and 1");
    }
}
