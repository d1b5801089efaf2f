/*
 * Builds a MessageStore over a file in the app's files directory with a content URI target, and a
 * ProviderNotifier over it running on Dispatchers.IO. It checks that notifyChanged on an
 * AnyMessage returns false and leaves neither a file nor a notification behind.
 */
package com.s.notify

import android.net.Uri
import com.squareup.wire.AnyMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProviderNotifierTest {
    @Test
    fun aMessageThatCannotBeEncodedIsNeitherWrittenNorNotified() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.filesDir, "message.bin")
        val store = MessageStore(file, MessageStore.Target(Uri.parse("content://example.messages/latest")))
        val notifier = ProviderNotifier<AnyMessage>(context, Dispatchers.IO, store)

        // The message's bytes are read through a method whose name is hidden: the failure ends as
        // false, before the write and the notification.
        val notified = runBlocking { notifier.notifyChanged(AnyMessage("type.example/x", "x".encodeUtf8())) }

        // runBlocking above waits for the suspend call, so this result is final.
        assertFalse(notified)
        assertFalse(file.exists())
        // Robolectric's content resolver shadow records each notified URI, and none were recorded.
        assertEquals(0, shadowOf(context.contentResolver).notifiedUris.size)
    }
}
