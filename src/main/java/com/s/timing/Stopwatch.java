/*
 * Adds up System.nanoTime intervals across start and stop pairs and reports the total in
 * milliseconds.
 */
package com.s.timing;

public final class Stopwatch implements Chronometer {

    private final int divisor;
    private long startNanos;
    private long elapsedNanos;

    public Stopwatch() {
        this.divisor = 1000000;
    }

    @Override
    public final long getElapsed() {
        // Integer division truncates: 2,500,000 ns reports as 2.
        return elapsedNanos / (long)divisor;
    }

    @Override
    public final void reset() {
        this.elapsedNanos = 0L;
        this.startNanos = 0L;
    }

    @Override
    public final void stop() {
        // A zero start means not running, so a repeated stop adds nothing.
        if (startNanos > 0) {
            elapsedNanos = elapsedNanos + (System.nanoTime() - startNanos);
            startNanos = 0L;
        }
    }

    @Override
    public final void start() {
        // Calling start while running discards the interval since the previous start.
        this.startNanos = System.nanoTime();
    }
}
