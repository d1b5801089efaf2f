package com.s.ds;

import com.s.json.GsonProvider;

import org.jetbrains.annotations.NotNull;

public final class TidCounter {

    public static int counter;

    public static int tid;

    // Re-reads the thread id only once every 5881555 calls and returns the cached value otherwise
    public static int nextTid() {
        // The call count wraps past Integer.MAX_VALUE into negatives; a negative remainder is
        // non-zero, so the cached id is returned. These statics have no synchronization.
        int modulo = counter % 5881555;
        counter++;
        return modulo == 0 ? TidCounter.tid = android.os.Process.myTid() : tid;
    }

    @NotNull
    public static final String toJson(@NotNull Object object) {
        return GsonProvider.instance.getGson().toJson(object);
    }
}
