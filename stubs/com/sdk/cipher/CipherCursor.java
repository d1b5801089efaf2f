package com.sdk.cipher;

/**
 * Stand-in for the cursor of the SDK's hidden-string decoding: it only holds the position and the
 * current character the callers read. Nothing is decoded here.
 */
public final class CipherCursor {
    public int index;
    public char current;
}
