/*
 * Reads the content of every directory container whose id is in the supported list and adds it to
 * the processing data. An empty record list completes the step at once. Otherwise the reads run
 * inside context.runTask, each one using the data storage SFI from the settings. A failed read
 * throws DataStorageException, which ends the loop. runTask is also given one lambda that
 * completes the step and one that skips it.
 */
package com.s.di

import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage.ContainerContent
import com.s.dg.ReadDataStorageData
import com.zalratec.error.DataStorageException
import com.zalratec.flow.StepContext
import com.s.ds.ByteCodec
import com.s.ds.toUnsigned

class ContainerReadStep : ReaderStep<ReadDataStorageData> {

    /**
     * Reads each supported data container record and stores its content in the processing data.
     */
    override fun execute(context: StepContext<ReadDataStorageData>) {
        val containers = context.processingData().directory().records
        // Values read without being used
        containers.size
        context.stepData().supportedContainerIds
        if (containers.isEmpty()) {
            context.complete()
            return
        }
        val containerSFI = context.processingData().dataStorageSettings().sfi
        context.runTask(
            {
                context.processingData().directory().records.forEach { container ->
                    val supportedContainers = context.stepData().supportedContainerIds.containers
                    // Ids are compared by content, and containers with no match are passed over
                    // without a read.
                    val isSupported = supportedContainers
                        .any { it.bytes.contentEquals(container.idBytes) }
                    container.idBytes
                    if (isSupported) {
                        val record = context.reader()
                            .readRecord(container.sfi.toUnsigned(), (containerSFI shl 3) + 4)
                        if (record.isSuccessful()) {
                            val containerContent =
                                ContainerContent(
                                    container.idBytes,
                                    record.payload().toByteArray()
                                )
                            context.processingData().addContainerContent(containerContent)
                        } else {
                            throw DataStorageException(
                                "Failed to retrieve Data container ContainerId:" +
                                        ByteCodec.toHexString(container.idBytes) + " SFI: ${containerSFI}"
                            )
                        }
                    }
                }
            },
            { context.complete() }, { ReaderStep.skip(context) }
        )
    }

}
