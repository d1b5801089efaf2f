package com.stripe.hardware.audio

import android.media.AudioTrack
import kotlin.time.Duration

/**
 * Plays tones for the cardholder: each tone is a duration and a frequency in Hz (0 Hz is silence),
 * played one after another at the given volume (0..1).
 */
interface EmvAudioToneEmitter {
    fun emit(volume: Float, vararg tones: Pair<Duration, Double>): AudioTrack
}
