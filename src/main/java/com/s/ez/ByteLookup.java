package com.s.ez;

/**
 * Источник данных по тегу.
 *
 */
public interface ByteLookup {
    /**
     * The tag is boxed, so callers may pass null; the implementation decides the result.
     */
    byte[] lookup(Integer tag);
}
