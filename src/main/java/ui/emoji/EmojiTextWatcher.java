/*
 * Runs EmojiCompat over text inserted into an EditText. onTextChanged processes the new range once
 * emoji data is loaded; otherwise it registers a lazily created callback that later reprocesses
 * the whole editable. setEnabled unregisters that callback and reprocesses at once when turned on.
 */
package ui.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {
    private final EditText editText;
    private final boolean bundledDefault;
    private EmojiCompat.InitCallback watcher;
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int emojiFlags = 0;
    private boolean enabled = true;

    private static class EditTextRefresher extends EmojiCompat.InitCallback {
        /**
         * Held weakly so the callback does not keep the view alive; a collected view gives null
         * and refreshEditText returns early.
         */
        private final Reference<EditText> editTextRef;

        EditTextRefresher(EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override // androidx.emoji2.text.EmojiCompat.InitCallback
        public void onInitialized() {
            super.onInitialized();
            EmojiTextWatcher.refreshEditText(this.editTextRef.get(), 1);
        }
    }

    EmojiTextWatcher(EditText editText, boolean bundledDefault) {
        this.editText = editText;
        this.bundledDefault = bundledDefault;
    }

    private EmojiCompat.InitCallback getWatcher() {
        // Created once, so registration and unregistration use the same object.
        if (this.watcher == null) {
            this.watcher = new EditTextRefresher(this.editText);
        }
        return this.watcher;
    }

    static void refreshEditText(EditText editText, int loadState) {
        // Only state 1, EmojiCompat's succeeded state, with an attached non-null view leads to
        // processing.
        if (loadState != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        // Selection bounds are read before process and passed to Utils.setSpan afterwards.
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        EmojiCompat.get().process(text);
        Utils.setSpan(text, selectionStart, selectionEnd);
    }

    private boolean shouldSkip() {
        return !this.enabled || (!this.bundledDefault && !EmojiCompat.isConfigured());
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void setEnabled(boolean enable) {
        if (this.enabled != enable) {
            if (this.watcher != null) {
                // Any pending callback is unregistered on each toggle, so a later load no longer
                // refreshes this view.
                EmojiCompat.get().unregisterInitCallback(this.watcher);
            }
            this.enabled = enable;
            if (enable) {
                refreshEditText(this.editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // before > count means text shrank, so nothing new needs processing.
        if (this.editText.isInEditMode() || shouldSkip() || before > count || !(charSequence instanceof Spannable)) {
            return;
        }
        int loadState = EmojiCompat.get().getLoadState();
        // State 1 processes start to start + count, e.g. 4 to 6 for two inserted chars; states 0
        // and 3 fall through to registration; others return.
        if (loadState != 0) {
            if (loadState != 1) {
                if (loadState != 3) {
                    return;
                }
            } else {
                EmojiCompat.get().process((Spannable) charSequence, start, start + count, this.maxEmojiCount, this.emojiFlags);
                return;
            }
        }
        EmojiCompat.get().registerInitCallback(getWatcher());
    }
}
