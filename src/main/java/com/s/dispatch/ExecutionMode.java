package com.s.dispatch;

/**
 * How the dispatcher hands a service its messages: on the submitting thread (SYNC) or on the
 * dispatcher's own thread (ASYNC).
 */
public enum ExecutionMode {
    SYNC,
    ASYNC
}
