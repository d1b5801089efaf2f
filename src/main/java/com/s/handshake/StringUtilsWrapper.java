package com.s.handshake;

/**
 * String helpers shared by the handshake service and worker.
 */
public final class StringUtilsWrapper {
}
