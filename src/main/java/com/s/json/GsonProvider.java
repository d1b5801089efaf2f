package com.s.json;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.s.dm.ByteInfo;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class GsonProvider {

    @NotNull
    public final static GsonProvider instance = new GsonProvider();

    private final static GsonBuilder gsonBuilder;

    private static Gson cachedGson;

    static {
        // HTML escaping is turned off and output is pretty printed.
        gsonBuilder = new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(ByteInfo.class, (TypeAdapter)new ByteInfoAdapter())
                .registerTypeAdapter(Tlv.class, (TypeAdapter)new TlvAdapter())
                .registerTypeAdapter(byte[].class, (TypeAdapter)new ByteArrayAdapter())
                .setPrettyPrinting();
    }

    /**
     * Adapters must be registered before the first getGson call, since the Gson is then cached and
     * built only once.
     */
    public final <T> void registerTypeAdapter(@NotNull Type type, @NotNull TypeAdapter<T> typeAdapter) {
        gsonBuilder.registerTypeAdapter(type, (TypeAdapter<T>) typeAdapter);
    }

    private GsonProvider() {
    }

 @NotNull
    public final Gson getGson() {
        // The first call builds from the shared builder and caches; later calls return that same
        // instance.
        Gson gson = cachedGson;
        if (gson != null) {
            if (gson == null) {
                return gson;
            }
        } else {
            gson = gsonBuilder.create();
            cachedGson = gson;
        }
        return gson;
    }
}
