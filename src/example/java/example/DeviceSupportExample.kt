package example

import android.media.AudioManager
import android.media.AudioTrack
import android.net.Uri
import com.s.hu.AudioModule
import com.s.hu.EmitterFactory
import com.s.hu.ToneProviderFactory
import com.s.notify.MessageStore
import com.s.notify.ProviderNotifier
import com.s.prefs.KeyValueStore
import com.s.prefs.PreferencesStore
import com.squareup.wire.AnyMessage
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logging.terminal.log.SimpleLogger
import dagger.internal.Provider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Device support start: builds the audio graph through AudioModule's factories and plays
 * a tone, then uses the preferences store and the provider notifier as their callers would; both
 * stop at hidden names (see README). Arguments: [FREQUENCY_HZ [DURATION_MS]], 1500 Hz for 500 ms by default.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSupportExample {
    @Test
    fun run() {
        val args = ExampleLauncher.args()
        val frequency = args.getOrNull(0)?.toDouble() ?: 1500.0
        val durationMs = args.getOrNull(1)?.toLong() ?: 500L
        val application = RuntimeEnvironment.getApplication()

        val module = AudioModule()
        val printingLogger = object : SimpleLogger<Unit, Unit> {
            override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) =
                println("D $message ${keyValuePairs.joinToString { "${it.first}=${it.second}" }}")
        }
        val toneProvider = ToneProviderFactory.create(module,
            Provider { application.getSystemService(AudioManager::class.java) })
        val emitter = EmitterFactory.create(module, toneProvider,
            Provider { LoggerFactory { printingLogger } }).get()
        println("audio source: ${module.provideAudioSource(application).javaClass.simpleName}")

        val clip = toneProvider.get().generate(durationMs, frequency, 1.0f)
        println("tone: $frequency Hz, $durationMs ms at ${clip.format.sampleRate} Hz = ${clip.bytes.size / 2} samples")
        val track = emitter.emit(1.0f, durationMs.milliseconds to frequency)
        println("track: ${if (track.playState == AudioTrack.PLAYSTATE_PLAYING) "playing" else "not playing"}")
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)

        try {
            val store: KeyValueStore = PreferencesStore(application)
            store.put("reader", "example")
            println("store: reader=${store.get("reader")}")
        } catch (e: UnsupportedOperationException) {
            println("store: stops at its preferences name: ${e.message}")
        }

        val messages = MessageStore(File(application.filesDir, "latest.bin"),
            MessageStore.Target(Uri.parse("content://${application.packageName}.messages/latest")))
        val notifier = ProviderNotifier<AnyMessage>(application, Dispatchers.IO, messages)
        val notified = runBlocking { notifier.notifyChanged(AnyMessage("type.example/tone", "played".encodeUtf8())) }
        println("notifier: notified=$notified (false: the message's bytes are read through a hidden method)")
    }
}
