/*
 * Marks types that serialize to bytes. The nested Hex helper renders that serialization as
 * hexadecimal text through ByteCodec.
 */
package com.s.dt;

import com.s.ds.ByteCodec;

import org.jetbrains.annotations.NotNull;

public interface ByteSerializable {

    @NotNull
    byte[] toByteArray();

    final class Hex {

        @NotNull
        public static String toHex(@NotNull ByteSerializable byteSerializable) {
            return ByteCodec.toHexString(byteSerializable.toByteArray());
        }
    }
}
