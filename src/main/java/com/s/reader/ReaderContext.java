package com.s.reader;

import com.s.messaging.Message;

/**
 * Exchanges a request with the reader and gives its answer.
 */
public interface ReaderContext {

    Message transceive(Message request);
}
