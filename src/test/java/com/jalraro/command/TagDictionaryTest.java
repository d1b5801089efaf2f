package com.jalraro.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagDictionaryTest {

    /**
     * A tag lookup runs up to the dictionary's own load: ConfigKeys unscrambles the name of one entry while
     * it loads, under the lock of a hidden decoder's state, whose stand-in refuses.
     */
    @Test
    public void tagLookupStopsAtTheHiddenDecoderWhenTheDictionaryLoads() {
        ExceptionInInitializerError error =
                assertThrows(ExceptionInInitializerError.class, () -> ConfigKeys.lookup(0xDF8129));
        assertEquals("hidden member: not decoded", rootCause(error).getMessage());
        assertThrows(NoClassDefFoundError.class, () -> PaymentFactory.create(0xDF8129));
    }

    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }
}
