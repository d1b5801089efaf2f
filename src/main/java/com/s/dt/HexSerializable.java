/*
 * Combines clearing and byte serialization in one type. Its Codec helper passes hex rendering on
 * to ByteSerializable.Hex.
 */
package com.s.dt;

import org.jetbrains.annotations.NotNull;

public interface HexSerializable extends Resettable, ByteSerializable {

    final class Codec {

        @NotNull
        public static String toHexString(@NotNull HexSerializable serializable) {
            return ByteSerializable.Hex.toHex(serializable);
        }
    }
}
