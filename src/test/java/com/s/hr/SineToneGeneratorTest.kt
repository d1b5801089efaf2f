/*
 * Generates sine tones with SineToneGenerator and reads the 16-bit little-endian mono PCM back
 * through samples(). The output rate comes from a fake AudioManager that reports only the rate the
 * test passes, and 44100 is used when that rate is missing or zero. The last test builds the
 * emitter through AudioModule and EmitterFactory. It then watches, through Robolectric's
 * AudioTrack shadow, the single buffer written and the play state.
 */
package com.s.hr

import android.media.AudioManager
import android.media.AudioTrack
import com.s.hu.AudioModule
import com.s.hu.EmitterFactory
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logging.terminal.log.SimpleLogger
import dagger.internal.Provider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
class SineToneGeneratorTest {
    private fun audioManager(outputRate: String?) =
        object : AudioManager(RuntimeEnvironment.getApplication()) {
            // Any other property key reads as null.
            override fun getProperty(key: String) =
                if (key == PROPERTY_OUTPUT_SAMPLE_RATE) outputRate else null
        }

    private fun samples(bytes: ByteArray): ShortArray {
        val shorts = ShortArray(bytes.size / 2)
        // Each sample is two bytes, low byte first; an odd trailing byte is dropped by the halving
        // above.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
        return shorts
    }

    @Test
    fun toneHasOneMonoSamplePerFrameAtTheOutputRateAndPeaksAtVolume() {
        val clip = SineToneGenerator(audioManager("48000")).generate(250, 1000.0, 1.0f)

        assertEquals(48000, clip.format.sampleRate)
        assertEquals(1, clip.format.channelCount)
        val samples = samples(clip.bytes)
        // 250 ms at 48000 Hz is 0.25 × 48000 = 12000 frames, with one sample per frame.
        assertEquals(12000, samples.size)
        assertEquals(32767, samples.max().toInt())
        // The trough is -32767, not -32768, so the scale is symmetric around zero.
        assertEquals(-32767, samples.min().toInt())
        // A quarter period is 12 samples at 1 kHz: the 13th sample is the first peak.
        assertEquals(32767, samples[12].toInt())
        // At half volume the peak is 0.5 × 32767 = 16383.5. The result 16383 shows the fraction is
        // cut off, not rounded up.
        assertEquals(16383, samples(SineToneGenerator(audioManager("48000")).generate(250, 1000.0, 0.5f).bytes).max().toInt())
    }

    @Test
    fun unknownOrZeroOutputRateFallsBackTo44100() {
        // With no rate reported, 1000 ms yields 44100 samples.
        assertEquals(44100, SineToneGenerator(audioManager(null)).generate(1000, 440.0, 1.0f).bytes.size / 2)
        assertEquals(44100, SineToneGenerator(audioManager("0")).generate(10, 440.0, 1.0f).format.sampleRate)
    }

    @Test
    fun zeroDurationGivesAnEmptyClipAndVolumeMustBeWithinZeroAndOne() {
        val generator = SineToneGenerator(audioManager("48000"))

        assertEquals(0, generator.generate(0, 1000.0, 1.0f).bytes.size)
        assertThrows(IllegalArgumentException::class.java) { generator.generate(10, 1000.0, 1.5f) }
        // NaN fails the range check just as 1.5 does.
        assertThrows(IllegalArgumentException::class.java) { generator.generate(10, 1000.0, Float.NaN) }
    }

    @Test
    fun emitterJoinsTonesIntoOneStaticTrackAndPlaysIt() {
        val logged = mutableListOf<String?>()
        val logger = object : SimpleLogger<Unit, Unit> {
            override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) { logged += message }
        }
        val module = AudioModule()
        val emitter = EmitterFactory.create(module,
            Provider { module.provideToneProvider(audioManager("48000")) },
            Provider { LoggerFactory { logger } }).get()

        val written = mutableListOf<ByteArray>()
        ShadowAudioTrack.addAudioDataListener { _, bytes, _ -> written += bytes }

        val track = emitter.emit(1.0f, 200.milliseconds to 750.0, 200.milliseconds to 0.0, 200.milliseconds to 750.0)

        // One write of the whole clip before play; the 0 Hz tone in the middle is silence.
        assertEquals(1, written.size)
        val samples = samples(written[0])
        // Each 200 ms tone at 48000 Hz is 9600 samples, and the three are placed back to back in
        // call order.
        assertEquals(3 * 9600, samples.size)
        assertEquals(0, samples.copyOfRange(9600, 19200).count { it.toInt() != 0 })
        // The first and third tones match sample for sample, so each tone starts from the same
        // phase instead of carrying on from the one before.
        assertEquals(samples.copyOfRange(0, 9600).toList(), samples.copyOfRange(19200, 28800).toList())
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        assertEquals(listOf<String?>("Emitting tones"), logged)
    }
}
