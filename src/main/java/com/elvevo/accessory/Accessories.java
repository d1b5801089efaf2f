package com.elvevo.accessory;

/**
 * The reader's accessories (display, buzzer, lights) a session hands to its steps.
 */
public interface Accessories {
}
