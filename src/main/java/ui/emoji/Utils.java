package ui.emoji;

import android.text.Selection;
import android.text.Spannable;

/**
 * Puts a text's selection back after emoji processing.
 */
final class Utils {
    private Utils() {
    }

    /** Restores the selection [start, end]; a negative start means there was none to restore. */
    static void setSpan(Spannable text, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        }
    }
}
