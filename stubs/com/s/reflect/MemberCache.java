/*
 * Stand-in for the hidden member resolver of the preferences store: the names it resolves are
 * hidden and are not decoded, so nothing is ever cached and every resolve refuses.
 */
package com.s.reflect;

public final class MemberCache {
    private MemberCache() {
    }

    public static Object lookup(int id) {
        return null;
    }

    public static Object resolve(char key, int length, int seed, int id, boolean flag, String name, Class<?>[] types) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    public static Object resolveClass(char key, int length, int seed) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
