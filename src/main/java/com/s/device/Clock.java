package com.s.device;

/**
 * Time source of the clock service.
 */
public interface Clock {
}
