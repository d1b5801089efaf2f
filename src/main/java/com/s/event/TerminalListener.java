package com.s.event;

/**
 * Told of an event at the terminal (the cardholder's or merchant's input).
 */
public interface TerminalListener {
    void onEvent();
}
