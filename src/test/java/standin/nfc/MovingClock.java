/*
 * Robolectric's clock stands still, and code in an instrumented package (Dev, whose package is
 * instrumented so that its System.loadLibrary is a no-op) reads it for its deadlines. While open,
 * this keeps Robolectric's clock moving with the wall clock, as a device's clock would.
 */
package standin.nfc;

import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;

public final class MovingClock implements AutoCloseable {

    private final Thread ticker = new Thread(() -> {
        long last = System.nanoTime();
        while (true) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.nanoTime();
            ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
            last = now;
        }
    });

    public MovingClock() {
        ticker.setDaemon(true);
        ticker.start();
    }

    @Override
    public void close() {
        ticker.interrupt();
    }
}
