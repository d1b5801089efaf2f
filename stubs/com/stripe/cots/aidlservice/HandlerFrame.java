/*
 * Stand-in for the frame that runs TtpService's hidden opcode program (its message handler is built
 * from hidden strings and members): nothing is decoded, so making the frame refuses.
 */
package com.stripe.cots.aidlservice;

import kotlin.coroutines.Continuation;

final class HandlerFrame {
    int intRegister;
    Object objectRegister;
    Object resultRegister;
    int argumentMode;

    HandlerFrame(TtpService service, Continuation<?> continuation) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    int execute(int opcode) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
