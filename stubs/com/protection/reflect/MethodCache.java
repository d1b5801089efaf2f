/*
 * Stand-in for a hidden member resolver (outside code): it resolves names that are kept hidden, so
 * it refuses. Nothing is decoded.
 */
package com.protection.reflect;

public final class MethodCache {

    private MethodCache() {
    }

    public static Object get(int id) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    public static Object resolve(char key, int length, int seed, int id, boolean flag, String name,
            Class<?>[] parameterTypes) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
