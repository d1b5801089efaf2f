/*
 * Declares a single clear operation for objects that can be emptied.
 */
package com.s.dt;

public interface Resettable {
    void clear();
}
