/*
 * Holds three mutable static class-byte values, each zero until something assigns it.
 */
package com.app.apdu;

public final class ClassBytes {
    public static byte standard;
    public static byte secure;
    public static byte proprietary;
}
