package com.zalratec.listener;

/**
 * The caller's callback of a reader session, as a starter keeps it.
 */
public interface ReaderCallback {
}
