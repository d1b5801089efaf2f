/*
 * Under Robolectric, checks that EmojiTextWatcher on an EditText marks an emoji appended after
 * EmojiCompat.init() with exactly one EmojiSpan at the emoji's start.
 */
package ui.emoji

import android.app.Activity
import android.text.Spannable
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiTextWatcherTest {

    @Test
    fun insertedEmojiIsMarkedOnceEmojiSupportIsLoaded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(editText)
        editText.addTextChangedListener(EmojiTextWatcher(editText, false))
        EmojiCompat.init()

        // The surrogate pair forms one code point, U+1F600, inside the stub's emoji range.
        editText.append("Thanks \uD83D\uDE00")
        val spans = (editText.text as Spannable).getSpans(0, editText.length(), EmojiCompat.EmojiSpan::class.java)
        assertEquals(1, spans.size)
        // "Thanks " is 7 chars long, so the span starts at 7.
        assertEquals(7, editText.text.getSpanStart(spans[0]))
    }
}
