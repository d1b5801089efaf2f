package com.sdk.cipher;

/**
 * Stand-in for the state of the SDK's hidden-string decoding: it only holds the fields the callers
 * set and read. Nothing is decoded here; the steps that would decode are hidden members, which
 * {@link com.sdk.reflection.MethodCache} refuses to resolve.
 */
public final class CipherState {
    public int key;
    public int index;
    public int start;
    public char value;
}
