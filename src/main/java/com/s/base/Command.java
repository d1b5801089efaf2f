package com.s.base;

/**
 * A message payload that holds card or reader data; release wipes what it holds.
 */
public interface Command {
    void release();
}
