package androidx.appcompat.app;

/**
 * Helper the second-scheme kernel calls as {@code u_2.a(value); throw null;} after reading a card
 * answer. Written from those callers only: it takes the value and returns.
 */
public final class u_2 {

    private u_2() {
    }

    public static void a(Object value) {
    }
}
