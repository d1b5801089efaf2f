package com.sdk.reflection;

/**
 * Stand-in for the cache that resolves hidden members by numeric id. Hidden members are not
 * decoded: nothing is cached, and resolving one refuses.
 */
public final class MethodCache {
    private MethodCache() {
    }

    /** No hidden member is ever cached. */
    public static Object get(int id) {
        return null;
    }

    public static Object load(char a, int b, int c, int id, boolean d, String e, Class<?>[] parameterTypes) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
