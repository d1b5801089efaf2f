/*
 * Bundles audio bytes with their AudioFormat and duration. Clips of the same format can be joined
 * with +, and a clip can be turned into a static AudioTrack preloaded with all its bytes. ofMillis
 * builds a clip from a millisecond count.
 */
package com.s.audio

import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal class AudioClip(
    val format: AudioFormat,
    private val duration: Duration,
    val bytes: ByteArray,
) {
    operator fun plus(other: AudioClip): AudioClip {
        // Joining only works when both clips share one format; a mismatch throws
        // IllegalArgumentException.
        require(format == other.format) {
            "AudioFormat must match: $format != ${other.format}"
        }
        val duration = this.duration + other.duration
        // Concatenation builds a new array, so a 100-byte clip plus a 50-byte clip gives a
        // 150-byte clip and leaves both inputs unchanged.
        val bytes = this.bytes + other.bytes
        return AudioClip(format, duration, bytes)
    }

    fun createAudioTrack(): AudioTrack {
        // In static mode the buffer holds the whole clip at once, so its size is exactly
        // bytes.size.
        val audioTrack = AudioTrack.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(bytes.size)
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
            .build()

        // The whole array is written once, before the track is returned, so callers receive a
        // track that already holds its data.
        audioTrack.write(bytes, 0, bytes.size)
        return audioTrack
    }

    companion object {
        /** For Java callers, which cannot pass a Duration: the duration is in milliseconds. */
        @JvmStatic
        fun ofMillis(format: AudioFormat, durationMs: Long, bytes: ByteArray) =
            AudioClip(format, durationMs.milliseconds, bytes)
    }
}
