/*
 * Gson adapter that writes a TransactionStatusInformation value as its toHexString text under the
 * name TSI. On read it returns a new default instance.
 */
package com.s.dv;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.s.status.TransactionStatusInformation;

import java.io.IOException;

public final class TsiTypeAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TransactionStatusInformation tsi = (TransactionStatusInformation)value;
        out.nullValue();
        out.name("TSI");
        if (tsi != null) {
            String tsiHex = tsi.toHexString();
            if (tsiHex != null) {
                out.value(tsiHex);
                return;
            }
        }
        // Covers a null value or a null hex form by writing an empty string.
        out.value("");
    }

    @Override
    public Object read(JsonReader input) {
        return new TransactionStatusInformation();
    }
}
