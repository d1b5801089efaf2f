package com.zalratec.listener;

/**
 * A reader callback that configures the session it is given to.
 */
public interface ReaderConfig extends ReaderCallback {
}
