/*
 * Stand-in for a hidden member resolver (outside code): it resolves names that are kept hidden, so
 * it refuses. Nothing is decoded.
 */
package com.lorlatec.dispatch;

public final class MethodRegistry {

    private MethodRegistry() {
    }

    public static Object find(int id) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    public static Object load(char key, int length, int seed, int id, boolean flag, String name,
            Class<?>[] parameterTypes) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
