package com.sdk.audio

import android.media.AudioTrack
import com.s.audio.AudioClip
import com.s.hr.AudioExtensions
import com.s.hr.PlaybackListener
import com.s.hr.ToneProvider
import com.stripe.hardware.audio.EmvAudioToneEmitter
import com.stripe.logging.terminal.log.SimpleLogger
import kotlin.time.Duration

/**
 * Joins the generated tones into one clip and plays it through a static AudioTrack, which is
 * stopped and released once its marker (the clip's last frame) is reached.
 */
class ToneEmitter(
    private val toneProvider: ToneProvider,
    private val logger: SimpleLogger<*, *>,
) : EmvAudioToneEmitter {
    override fun emit(volume: Float, vararg tones: Pair<Duration, Double>): AudioTrack {
        val clip = tones.map { (duration, frequency) ->
            toneProvider.generate(duration.inWholeMilliseconds, frequency, volume)
        }.reduce(AudioClip::plus)
        logger.d("Emitting tones", "count" to tones.size, "bytes" to clip.bytes.size)
        val track = clip.createAudioTrack()
        track.notificationMarkerPosition = clip.bytes.size / AudioExtensions.getFrameSize(clip.format)
        track.setPlaybackPositionUpdateListener(PlaybackListener())
        track.play()
        return track
    }
}
