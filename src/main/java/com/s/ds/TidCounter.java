package com.s.ds;

import com.s.json.GsonProvider;

import org.jetbrains.annotations.NotNull;

public final class TidCounter {

    public static int counter;

    public static int tid;

    // Returns the calling thread's id; the stored id is refreshed only once every 5881555 calls
    public static synchronized int nextTid() {
        // The call count wraps past Integer.MAX_VALUE into negatives; a negative remainder is
        // non-zero, so the stored id is not refreshed. Access to these statics is synchronized here.
        int modulo = counter % 5881555;
        counter++;
        return modulo == 0 ? TidCounter.tid = android.os.Process.myTid() : android.os.Process.myTid();
    }

    @NotNull
    public static final String toJson(@NotNull Object object) {
        return GsonProvider.instance.getGson().toJson(object);
    }
}
