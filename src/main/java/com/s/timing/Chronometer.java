/*
 * Declares a timer that starts, stops, resets and reports elapsed time.
 */
package com.s.timing;

public interface Chronometer {

    long getElapsed();

    void reset();

    void stop();

    void start();
}
