/*
 * Keeps one shared NamedValue per namespace string in a static HashMap, so repeated obtain calls
 * with the same namespace return the first instance created. The owner and value passed for a
 * namespace that already exists are ignored. When the class loads, its static initializer sets up
 * the key table, then calls TaskExecutorHolder so that the holder's executor exists before the map
 * is created.
 */
package com.s.hq;

import java.util.HashMap;
import java.util.Map;

public class NamedValue {
    private static Map<String, NamedValue> cache;

    private static long seed;
    private static char[] keys;
    private static int state;
    private static int cursor;

    static {
        cursor = 1;
        initKeys();
        // Calling get forces TaskExecutorHolder to initialize, which constructs its shared
        // TaskExecutor while this class is loading.
        TaskExecutorHolder.get();
        cache = new HashMap<>();
        cursor = (state + 57) % 128;
    }

    private final String owner;
    private final String value;
    private final String name;

    private NamedValue(String owner, String namespace, String value) {
        this.owner = owner;
        this.value = value;
        this.name = namespace;
    }

    // Returns the instance cached under the namespace, creating it on first use.
    public static synchronized NamedValue obtain(String owner, String namespace, String value) {
        state = (cursor + 113) % 128;
        // The lookup and insert run under the class lock, so two threads asking for the same new
        // namespace get one instance; a null namespace is an allowed HashMap key.
        NamedValue bucket = cache.get(namespace);
        if (bucket == null) {
            bucket = new NamedValue(owner, namespace, value);
            cache.put(namespace, bucket);
            state = (cursor + 115) % 128;
        }
        return bucket;
    }

    static void initKeys() {
        keys = new char[]{'\uad34', '\ucf39', '\u6912', '\u8b04', '\u2561', '\u4775', '\ue158', '\u034e', '\ubdbf'};
        seed = -1927227552298147312L;
    }
}
