/*
 * Anything whose recording or activity can be switched on and off.
 */
package com.s.json;

public interface Toggleable {

    void setEnabled(boolean enabled);
}
