package ui.emoji

import android.widget.EditText

/**
 * The UI start's way to the emoji text watcher, which is package-private: attaches one to a text
 * field, as a screen with a free-text field does.
 */
object EmojiFieldExample {
    fun attach(editText: EditText) = editText.addTextChangedListener(EmojiTextWatcher(editText, false))
}
