package com.zaldanix.pipeline;

import com.s.messaging.Message;

/**
 * Where a handler posts its result: the next stage, or the dispatcher.
 */
public interface MessageSink {

    void post(Message message);
}
