package com.app.session;

/**
 * What the handlers of one state machine share.
 */
public interface ReaderSession {
}
