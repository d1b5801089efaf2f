package com.s.ez;

/**
 * Общий предок для сессий
 *
 */
public interface SessionBase {
}
