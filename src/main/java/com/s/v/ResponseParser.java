/*
 * Turns the raw bytes of an answer into a result of type T.
 */
package com.s.v;

import org.jetbrains.annotations.NotNull;

public interface ResponseParser<T> {
    T parse(@NotNull byte[] rawData);
}
