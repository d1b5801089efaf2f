package com.app.reflect;

/**
 * Stand-in that resolves the hidden members of the string decoder in StateMachine: not decoded, every
 * call refuses.
 */
public final class MethodCache {

    private MethodCache() {
    }

    public static Object lookup(final int id) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    public static Object load(final char id, final int a, final int b, final int c, final boolean flag,
                              final String name, final Class<?>[] types) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
