/*
 * Gson adapter that writes a Money amount as its toString text, or as JSON null when the amount is
 * null. Reading returns a new Money.
 */
package com.s.dv;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.s.money.Money;

import java.io.IOException;

public final class AmountTypeAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        Money amount = (Money)value;
        if (writer != null){
            writer.value(amount != null ? amount.toString() : null);
        }
    }

    @Override
    public Object read(JsonReader input) {
        return new Money();
    }
}
