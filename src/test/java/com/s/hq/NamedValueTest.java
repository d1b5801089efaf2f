/*
 * NamedValue.obtain keys instances by namespace alone. A later call with another owner and value
 * returns the first instance, while another namespace gets a new one.
 */
package com.s.hq;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NamedValueTest {
    @Test
    public void oneInstancePerNamespaceWhateverTheOwnerOrValue() {
        NamedValue first = NamedValue.obtain("owner", "ns.test", "a");

        assertSame(first, NamedValue.obtain("other", "ns.test", "b"));
        assertNotSame(first, NamedValue.obtain("owner", "ns.other", "a"));
    }
}
