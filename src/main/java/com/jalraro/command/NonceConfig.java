package com.jalraro.command;

import com.jalraro.data.ByteField;

import java.util.Random;

public class NonceConfig extends DataBase {
    public static int value;
    public static int counter;

    public NonceConfig(ByteField builder) {
        super(ConfigKeys.lookup(40705), builder != null ? builder : ByteField.create(6));
    }

    // Draws a new random value once every 5372578 calls and returns the cached one otherwise.
    public static int next () {
        int count = counter;
        counter = count + 1;
        if (count % 5372578 != 0) {
            return value;
        }
        return value = new Random().nextInt();
    }
}
