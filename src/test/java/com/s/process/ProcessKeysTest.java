package com.s.process;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The process keys are hidden strings: making them stops before any key exists. */
@RunWith(RobolectricTestRunner.class)
public class ProcessKeysTest {

    @Test
    public void keysStopAtTheHiddenDecoder() {
        assertThrows(Throwable.class, ProcessKeys::new);
    }
}
