/*
 * Stand-in for the hidden member resolver (a cache of reflectively resolved methods): the names it
 * resolves are hidden and not decoded, so nothing is cached and every resolve refuses.
 */
package com.jalraro.reflect;

public final class MethodCache {

    private MethodCache() {
    }

    public static Object get(int key) {
        return null;
    }

    public static Object resolve(char a, int b, int c, int d, boolean e, String f, Class[] parameterTypes) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
