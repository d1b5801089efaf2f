/*
 * Gson adapter that writes a TerminalFlags value as its toHexString text under the name TVR. On
 * read it returns a new default instance.
 */
package com.s.dv;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.s.flags.TerminalFlags;

import java.io.IOException;

public final class TvrTypeAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TerminalFlags tvr = (TerminalFlags)value;
        out.nullValue();
        out.name("TVR");
        if (tvr != null) {
            String tvrHex = tvr.toHexString();
            if (tvrHex != null) {
                out.value(tvrHex);
                return;
            }
        }

        // Covers a null value or a null hex form by writing an empty string.
        out.value("");
    }

    @Override
    public Object read(JsonReader input) {
        return new TerminalFlags();
    }
}
