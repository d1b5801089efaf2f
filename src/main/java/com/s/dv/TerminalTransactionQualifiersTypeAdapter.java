/*
 * Gson adapter that writes a TerminalTransactionQualifiers value as the hex string from its
 * toHexString under the name terminalTransactionQualifiers. On read it returns a new instance
 * built from an empty list.
 */
package com.s.dv;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.collections.CollectionsKt;

public final class TerminalTransactionQualifiersTypeAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TerminalTransactionQualifiers ttq = (TerminalTransactionQualifiers)value;
        out.nullValue();
        out.name("terminalTransactionQualifiers");
        if (ttq != null) {
            String ttqHex = ttq.toHexString();
            if (ttqHex != null) {
                out.value(ttqHex);
                return;
            }
        }

        // Reached when the value or its hex form is null, so the field is written as an empty
        // string rather than a JSON null.
        out.value("");
    }

    @Override
    public Object read(JsonReader input) {
        return new TerminalTransactionQualifiers(CollectionsKt.emptyList());
    }
}
