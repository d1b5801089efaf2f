package com.pos.reflect;

/**
 * Stand-in for the hidden member resolver DeviceChecker's string decoder uses: the members are
 * hidden and not decoded, so nothing is cached and every load refuses.
 */
public final class MethodCache {

    private MethodCache() {
    }

    public static Object get(int key) {
        return null;
    }

    public static Object load(char a, int b, int c, int d, boolean e, String f, Class[] parameterTypes) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
