// Replacement for androidx.emoji2.text.EmojiCompat (not served as a jar): after init() it marks each
// emoji code point of a text with an EmojiSpan; before that it reports the default (not loaded)
// state and keeps init callbacks until loading ends.
package androidx.emoji2.text;

import android.text.Spannable;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;
    public static final int LOAD_STATE_DEFAULT = 3;

    private static volatile EmojiCompat instance;
    private static final Object LOCK = new Object();

    private int loadState = LOAD_STATE_DEFAULT;
    private final List<InitCallback> callbacks = new ArrayList<>();

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    /** Marks one emoji code point; drawing is left to the text's own glyphs. */
    public static final class EmojiSpan extends android.text.style.CharacterStyle {
        @Override
        public void updateDrawState(android.text.TextPaint textPaint) {
        }
    }

    private EmojiCompat() {
    }

    /** Configures the instance (once) and starts loading; loading here ends at once with success. */
    public static EmojiCompat init() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new EmojiCompat();
            }
        }
        instance.load();
        return instance;
    }

    public static boolean isConfigured() {
        return instance != null;
    }

    public static EmojiCompat get() {
        EmojiCompat compat = instance;
        if (compat == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return compat;
    }

    private void load() {
        List<InitCallback> pending;
        synchronized (LOCK) {
            if (loadState == LOAD_STATE_SUCCEEDED) {
                return;
            }
            loadState = LOAD_STATE_SUCCEEDED;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (InitCallback callback : pending) {
            callback.onInitialized();
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public void registerInitCallback(InitCallback callback) {
        synchronized (LOCK) {
            if (loadState != LOAD_STATE_SUCCEEDED) {
                callbacks.add(callback);
                return;
            }
        }
        callback.onInitialized();
    }

    public void unregisterInitCallback(InitCallback callback) {
        synchronized (LOCK) {
            callbacks.remove(callback);
        }
    }

    public CharSequence process(CharSequence text) {
        if (text instanceof Spannable) {
            process((Spannable) text, 0, text.length(), Integer.MAX_VALUE, 0);
        }
        return text;
    }

    /** Marks at most maxEmojiCount emoji in [start, end) that are not marked yet; returns the text. */
    public CharSequence process(Spannable text, int start, int end, int maxEmojiCount, int flags) {
        if (loadState != LOAD_STATE_SUCCEEDED) {
            throw new IllegalStateException("Not initialized yet");
        }
        int count = 0;
        int i = Math.max(0, start);
        int stop = Math.min(end, text.length());
        while (i < stop && count < maxEmojiCount) {
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            if (isEmoji(codePoint) && text.getSpans(i, next, EmojiSpan.class).length == 0) {
                text.setSpan(new EmojiSpan(), i, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                count++;
            }
            i = next;
        }
        return text;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
