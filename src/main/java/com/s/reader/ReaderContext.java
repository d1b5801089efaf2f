package com.s.reader;

import com.s.exceptions.ReaderException;
import com.s.messaging.Message;

/**
 * The link a kernel's remote operations go over: a request out, its answer back.
 */
public interface ReaderContext {

    Message transceive(Message request) throws ReaderException;
}
