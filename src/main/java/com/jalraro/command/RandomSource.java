package com.jalraro.command;

import com.jalraro.data.ByteField;

import java.util.Random;

public class RandomSource extends DataBase {
    public static int counter;
    public static int value;

    public RandomSource(ByteField builder) {
        super(ConfigKeys.lookup(-16777198), builder != null ? builder : ByteField.create(1));
    }

    // Draws a new random value once every 6585180 calls and returns the cached one otherwise.
    public static int next() {
        int count = counter;
        counter = count + 1;
        if (count % 6585180 != 0) {
            return value;
        }
        return value = new Random().nextInt(910244609);
    }
}
