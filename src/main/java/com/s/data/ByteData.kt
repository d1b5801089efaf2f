package com.s.data

import com.s.ds.ByteCodec
import com.s.dt.ByteSerializable

/** Bytes with a hex-text form. */
interface ByteData : ByteSerializable {
    fun toHexString(): String = ByteCodec.toHexString(toByteArray())
}
