package com.s.context

import com.s.dg.DataContainerList
import com.s.dg.ReadDataStorageData
import com.s.ee.FlowExecution
import com.s.ee.Provider2
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate

/**
 * The data of the data storage chain: the container ids the selected combination reads, and the
 * PDOL update of the data storage already answered, if any.
 */
class ChildContextProvider : Provider2<ReadDataStorageData> {
    override fun provide(execution: FlowExecution<ReadDataStorageData>): ReadDataStorageData {
        val data = execution.processingData()
        val ids = data.entryPoint.selectedCandidate?.dataContainerReadList.orEmpty()
        return ReadDataStorageData(DataContainerList(ids.map { DataContainerList.ContainerId(it) }),
            data.dataStorage?.c ?: PdolUpdate(emptyList()))
    }
}
