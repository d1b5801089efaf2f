/*
 * Stand-in for the hidden member resolver the obfuscated code calls (a cache of reflectively resolved
 * methods): nothing is decoded. As() finds nothing cached and Billing() refuses to resolve.
 */
package com.s.c;

public final class Connect {

    private Connect() {
    }

    public static Object As(int key) {
        return null;
    }

    public static Object Billing(char a, int b, int c, int d, boolean e, String f, Class[] parameterTypes) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
