package com.s.fm;

import com.app.handler.MessageHandler;

/**
 * Takes a GENERATE AC answer that carries signed dynamic application data (9F4B) on to its
 * check. Nothing in the first commit implements it; the kernel that wires the handlers gives it.
 */
public interface ApprovalHandler extends MessageHandler {
}
