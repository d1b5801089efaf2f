/*
 * Gson type adapter for byte arrays, where read and write hand straight off to readBytes and
 * writeBytes.
 */
package com.s.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.s.ds.ByteCodec;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ByteArrayAdapter extends TypeAdapter<byte[]> {

    @NotNull
    public final byte[] readBytes(@NotNull JsonReader in){
       return new byte[0];
    }

    /**
     * Writes the bytes as a single hex string value through ByteCodec.
     */
    public final void writeBytes(@Nullable JsonWriter out, @Nullable byte[] bytes) throws IOException {
        if(out != null){
            // A null array is written as JSON null, and a null writer means nothing is written.
            out.value(bytes != null ? ByteCodec.toHexString(bytes) : null);
        }
    }

    @Override
    public final byte[] read(JsonReader in) {
        return readBytes(in);
    }

    @Override
    public final void write(JsonWriter out, byte[] value) throws IOException {
        writeBytes(out, value);
    }
}
