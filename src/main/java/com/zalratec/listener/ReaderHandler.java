package com.zalratec.listener;

/**
 * The caller's handler of a reader session.
 */
public interface ReaderHandler {
}
