/*
 * Stand-in for the state of a hidden string decoder (outside code): its position and current
 * character only; the decoding steps that move it are resolved through MethodRegistry, which refuses.
 */
package com.lorlatec.cipher;

public final class CharCursor {
    public int index;
    public char value;
}
