/*
 * Stand-in for the hidden method resolver of the provider notifier: the names it resolves are
 * hidden and are not decoded, so nothing is ever cached and every resolve refuses.
 */
package com.s.runtime;

public final class MethodCache {
    private MethodCache() {
    }

    public static Object lookup(int id) {
        return null;
    }

    public static Object resolve(char key, int length, int seed, int id, boolean flag, String name, Class<?>[] types) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
