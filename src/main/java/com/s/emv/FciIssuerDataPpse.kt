/*
 * Holds an optional list of directory entries. clear empties each entry and then drops the list,
 * so a cleared instance equals any instance with a null list and hashes to 0.
 */
package com.s.emv

import com.s.dt.Resettable as Clearable

class FciIssuerDataPpse(
    var directoryEntries: List<DirectoryEntry>?
) : Clearable {
    /**
     * Starts with no list, the same state that clear leaves behind.
     */
    private constructor() : this(null)

    override fun clear() {
        directoryEntries?.forEach { it.clear() }
        directoryEntries = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FciIssuerDataPpse) return false

        if (directoryEntries != other.directoryEntries) return false

        return true
    }

    override fun hashCode(): Int {
        return directoryEntries?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FciIssuerDataPpse(directoryEntries=$directoryEntries)"
    }
}
