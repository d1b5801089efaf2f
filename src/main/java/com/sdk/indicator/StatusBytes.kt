/*
 * Wraps a two-entry ByteInfoContainer, exposing its first entry as byteInfo so setSeventhBit can
 * set that bit. A companion helper caches the process start elapsed-realtime as an Int.
 */
package com.sdk.indicator

import com.s.dm.ByteInfo
import com.s.data.ByteInfoContainer

class StatusBytes : ByteInfoContainer(length = 2) {

    @JvmField
    val byteInfo = byteInfoList[0] as ByteInfo

    companion object {
        @JvmField
        var cachedStartElapsedRealtime: Int = 0

        @JvmField
        var identityHashCodeCounter: Int = 0

        // Re-reads the value only once every 7982923 calls.
        @JvmStatic
        fun getStartElapsedRealtime(): Int {
            // The first call sees counter 0 and reads; the next 7982922 calls return the cached
            // value.
            val i = identityHashCodeCounter % 7982923
            identityHashCodeCounter++
            if (i != 0) {
                return cachedStartElapsedRealtime
            } else {
                cachedStartElapsedRealtime = android.os.Process.getStartElapsedRealtime().toInt()
                return cachedStartElapsedRealtime
            }
        }
    }

    fun setSeventhBit() {
        byteInfo[ByteInfo.Bit.SEVENTH] = true
    }
}
