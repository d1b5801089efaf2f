package com.talrolio.mpos.sdk.data.external.readdatarecord

import com.s.dx.DataStorage2
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage

/**
 * The caller's answer to a [DataStorageRequest]: the updated write data storage template, the
 * commit control settings and the update of PDOL values.
 */
class DataStorageResponse(
    val dataStorageUpdatedTemplate: DataStorage2,
    val commitControlSettings: Byte,
    val pdolUpdate: PdolUpdate
) {
    fun isValid() = dataStorageUpdatedTemplate.isValid

    fun toDataStorage() = DataStorage(
        Tlv(EmvTag.WRITE_DATA_STORAGE_TEMPLATE.tag(), dataStorageUpdatedTemplate.toByteArray().copyOf()),
        commitControlSettings, pdolUpdate)
}
