package com.s.base;

/**
 * Marks the payload that starts a session.
 */
public interface StartCommand extends Command {
}
