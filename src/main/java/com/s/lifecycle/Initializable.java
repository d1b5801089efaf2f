/*
 * Declares a one-step init hook for components that need setup.
 */
package com.s.lifecycle;

public interface Initializable {
    void init();
}
