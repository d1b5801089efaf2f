/*
 * Gson type adapter for ByteInfo, where read and write hand straight off to readByteInfo and
 * writeByteInfo.
 */
package com.s.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.s.dm.ByteInfo;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class ByteInfoAdapter extends TypeAdapter<ByteInfo> {

    private final String fieldName = "byteInfo";


    @NotNull
    public final ByteInfo readByteInfo(@NotNull JsonReader in) {

        return new ByteInfo(new boolean[0]);

    }

    /**
     * Each ByteInfo becomes a one-field object holding its toString text, for example {"byteInfo":
     * "<text>"}.
     */
    public final void writeByteInfo(@NotNull JsonWriter out, @NotNull ByteInfo byteInfo) throws IOException {
        out.beginObject();
        out.name(fieldName);
        out.value(byteInfo.toString());
        out.endObject();
    }

    @Override
    public final ByteInfo read(JsonReader in) {
        return readByteInfo(in);
    }

    @Override
    public final void write(JsonWriter out, ByteInfo value) throws IOException {
        writeByteInfo(out, value);
    }
}
