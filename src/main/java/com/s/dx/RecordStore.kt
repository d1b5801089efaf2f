package com.s.dx

import com.s.eb.DataObjectList
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** The tearing-recovery store: one record of a torn transaction, kept to resume it. */
interface RecordStore {
    fun getDataList(): DataObjectList
    fun restoreInto(dataList: DataObjectList)
    fun store(newRecord: FeatureRecord)
    fun matches(data: MatchingData): Boolean
    fun getTlv(): Tlv?
    fun getState(): Int
    fun isEmpty(): Boolean

    /** Whether a torn transaction's record is kept, to resume from (the workflow's availability step). */
    fun isAvailable() = !isEmpty()
    fun clear()
}
