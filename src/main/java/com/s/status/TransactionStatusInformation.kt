package com.s.status

import com.s.data.ByteInfoContainer

/** Transaction Status Information (TSI, tag 9B), two bytes of flags. */
class TransactionStatusInformation : ByteInfoContainer(length = 2) {
    /** The first byte (b8: offline data authentication was performed), under the names its writers use. */
    @JvmField val statusBits = byteInfoList[0]
    @JvmField val flagByte = statusBits

    /** Byte 1 b7: cardholder verification was performed. */
    fun markComplete() {
        statusBits[com.s.dm.ByteInfo.Bit.SEVENTH] = true
    }
}
