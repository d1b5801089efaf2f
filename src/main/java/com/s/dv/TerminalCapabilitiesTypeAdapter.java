/*
 * Gson adapter that writes a TerminalCapabilitiesQualifiers value as the hex string from its
 * toHexString under the name terminalCapabilities. On read it returns a new instance built from an
 * empty list.
 */
package com.s.dv;

import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.collections.CollectionsKt;

public final class TerminalCapabilitiesTypeAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TerminalCapabilitiesQualifiers tcq = (TerminalCapabilitiesQualifiers)value;
        out.nullValue();
        out.name("terminalCapabilities");
        if (tcq != null) {
            String tcqHex = tcq.toHexString();
            if (tcqHex != null) {
                out.value(tcqHex);
                return;
            }
        }

        // Reached when the value or its hex form is null, so the field is written as an empty
        // string rather than a JSON null.
        out.value("");
    }

    @Override
    public Object read(JsonReader input) {
        return new TerminalCapabilitiesQualifiers(CollectionsKt.emptyList());
    }

}
