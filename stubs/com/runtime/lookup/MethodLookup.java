/*
 * Stand-in for a hidden member resolver (outside code): it resolves names that are kept hidden, so
 * it refuses. Nothing is decoded.
 */
package com.runtime.lookup;

public final class MethodLookup {

    private MethodLookup() {
    }

    public static Object getCached(int id) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    public static Object resolveMethod(char key, int length, int seed, int id, boolean flag,
            String name, Class<?>[] parameterTypes) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
