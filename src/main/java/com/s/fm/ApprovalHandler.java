package com.s.fm;

import com.app.handler.MessageHandler;

/**
 * Takes a GENERATE AC answer that carries signed dynamic application data (9F4B) on to its
 * check: the card validation (CardValidationHandler).
 */
public interface ApprovalHandler extends MessageHandler {
}
