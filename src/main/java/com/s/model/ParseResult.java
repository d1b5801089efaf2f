package com.s.model;

/**
 * What a remote parse operation gives back (DataOperations.parse).
 */
public final class ParseResult {
}
