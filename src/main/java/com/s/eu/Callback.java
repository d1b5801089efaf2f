/*
 * Single-method callback interface; BillingHelper.invokeCallback calls invoke only when non-null.
 */
package com.s.eu;

public interface Callback {
    void invoke();
}
