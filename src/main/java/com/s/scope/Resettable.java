/*
 * Anything that can return itself to a starting state.
 */
package com.s.scope;

public interface Resettable {
    void reset();
}
