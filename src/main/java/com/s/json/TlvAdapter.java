/*
 * Gson type adapter for Tlv, where read and write hand straight off to readTlv and writeTlv.
 */
package com.s.json;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TlvAdapter extends TypeAdapter<Tlv> {

    @NotNull
    public final Tlv readTlv(@NotNull JsonReader in){
        return new Tlv("",null,0,0,14,null);
    }

    /**
     * Wraps the Tlv's text in a one-field object such as {"tlv": "<text>"}, and a null Tlv is
     * written as the string "null" through String.valueOf.
     */
    public final void writeTlv(@NotNull JsonWriter out, @Nullable Tlv tlv) throws IOException {
        out.beginObject();
        out.name("tlv");
        out.value(String.valueOf(tlv));
        out.endObject();
    }

    @Override
    public final Tlv read(JsonReader in) {
        return readTlv(in);
    }

    @Override
    public final void write(JsonWriter out, Tlv value) throws IOException {
        writeTlv(out, value);
    }

}
