/*
 * Predicate on a length that validators use to accept or reject data.
 */
package com.s.hm;

public interface ValueCheck {
    boolean accepts(int val);
}
