package com.s.provider

import android.os.SystemClock
import com.talrolio.mpos.sdk.transaction.processing.b_2
import com.sdk.debug.ToStringHelper
import com.sdk.state.TransactionState

data class UptimeTimestamp(val transactionState: TransactionState, val processingFlags: b_2) {

    override fun toString(): String = ToStringHelper.describe(this)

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
