package com.s.emv

import android.os.Process
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.dt.Resettable as Clearable

/**
 * Label and priority of one card application; clear blanks both Tlv values.
 */
class CardApplication(
    val applicationLabel: Tlv,
    val applicationPriority: Tlv
) : Clearable {
    override fun clear() {
        applicationLabel.clear()
        applicationPriority.clear()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardApplication

        if (applicationLabel != other.applicationLabel) return false
        if (applicationPriority != other.applicationPriority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = applicationLabel.hashCode()
        result = 31 * result + applicationPriority.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardApplication(applicationLabel=$applicationLabel, applicationPriority=$applicationPriority)"
    }

    /**
     * The counter and cached id are shared fields updated under the companion's lock in nextTid.
     */
    companion object {
        @JvmField
        var counter: Int = 0
        @JvmField
        var lastTid: Int = 0

        // Returns the calling thread's id and refreshes the cached id when it differs
        @JvmStatic
        @Synchronized
        fun nextTid(): Int {
            // The counter starts at zero, so the first call always stores the thread id; a call
            // from another thread stores its own id.
            val tid = Process.myTid()
            if (counter % 7154509 == 0 || lastTid != tid) {
                lastTid = tid
            }
            ++counter

            return tid
        }
    }
}
