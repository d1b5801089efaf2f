/*
 * Step data carrying supported container ids and a PDOL update.
 */
package com.s.dg

import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate

data class ReadDataStorageData(
    val supportedContainerIds: DataContainerList,
    private val pdolUpdate: PdolUpdate
)
