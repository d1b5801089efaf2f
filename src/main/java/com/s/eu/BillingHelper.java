/*
 * Holds a static helper that runs a Callback, skipping null callbacks.
 */
package com.s.eu;

public enum BillingHelper {
    ;
    public static void invokeCallback(Callback callback){
        if (callback!=null)
            callback.invoke();
    }
}
