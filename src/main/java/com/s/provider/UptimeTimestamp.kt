package com.s.provider

import android.os.SystemClock
import com.s.s.GpoResponse
import com.sdk.util.describe
import com.talrolio.mpos.sdk.transaction.TransactionData

/** The GPO response with the transaction's data, as the GPO response steps read it. */
data class UptimeTimestamp(@JvmField val response: GpoResponse, @JvmField val transactionData: TransactionData) {

    override fun toString(): String = describe(this)

    companion object {
        @JvmField
        var counter: Int = 0
        @JvmField
        var lastUptime: Int = 0

        // Re-reads the uptime only on every 9877820th call and otherwise returns the cached value
        @JvmStatic
        fun nextUptime(): Int {
            // The check runs before the increment, so the very first call (counter 0) reads the
            // clock; calls 1 through 9877819 return the cached value.
            if (counter % 9877820 == 0) {
                // Truncating uptime milliseconds to Int wraps after about 24.8 days.
                lastUptime = SystemClock.uptimeMillis().toInt()
            }
            counter++
            return lastUptime
        }
    }
}
