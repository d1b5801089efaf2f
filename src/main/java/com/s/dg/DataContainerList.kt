package com.s.dg

import com.s.ds.ByteCodec

/**
 * Class that represents the list of supported data container ids.
 */
class DataContainerList(
    val containers: List<ContainerId>
) {

    class ContainerId(val bytes: ByteArray) {

        /**
         * Renders the raw id bytes as hex, so two ids compare equal in logs only if their bytes
         * do.
         */
        override fun toString(): String {
            return ByteCodec.toHexString(bytes)
        }
    }

    override fun toString(): String {
        return containers.joinToString()
    }
}
