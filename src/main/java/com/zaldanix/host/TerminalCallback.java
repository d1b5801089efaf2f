package com.zaldanix.host;

import com.app.session.ReaderSession;
import com.s.messaging.Message;

/**
 * What a kernel's handlers run on: the kernel's context (its stores and outcome flow) and the way
 * out for the messages they build.
 */
public interface TerminalCallback {

    ReaderSession getContext();

    void send(Message message);
}
