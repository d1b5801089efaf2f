package com.jalraro.data;

/** Wipes what it is given when that holds card data; anything else (null included) is left. */
public final class ReleaseHelper {

    private ReleaseHelper() {
    }

    public static void dispose(Object value) {
        if (value instanceof Releasable) {
            ((Releasable) value).release();
        }
    }
}
