package com.jalraro.util;

/** The name a source is known by among the origins of a tag node. */
public final class NameMapper {

    private NameMapper() {
    }

    public static String map(Enum<?> source) {
        return source.name();
    }
}
