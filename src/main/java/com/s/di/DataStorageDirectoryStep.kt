/*
 * Requests the data storage directory from the reader and pulls the directory tag's content out of
 * the response TLV list. If the validator accepts it, the step stores a DataStorageDirectory built
 * with a decoded AID and then completes. Every other outcome skips the step: an unsuccessful
 * response, a missing tag or invalid content.
 */
package com.s.di

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.zalratec.bytes.toTlvList
import com.zalratec.command.CommandResponse
import com.s.dt.Validator
import com.s.dg.DataStorageDirectory
import com.s.dg.ReadDataStorageData
import com.zalratec.flow.StepContext

class DataStorageDirectoryStep(
    private val validator: Validator<ByteArray>
) : ReaderStep<ReadDataStorageData> {

    override fun execute(context: StepContext<ReadDataStorageData>) {
        // Getting Data storage directory

        context.startWith(
            action = { context.reader().requestDirectory() },
            onTaskSuccess = { response: CommandResponse ->

                if (response.isSuccessful()) {
                    val data = response.apdu().data

                    val content =
                        data.toTlvList().firstOrNull {
                            EmvTag.DATA_STORAGE_DIRECTORY.tagValue() == it.tag
                        }?.content

                    val isDirectoryParsed = content?.let { validator.isValid(it) } ?: false

                    if (isDirectoryParsed && content != null) {
                        val processingData = context.processingData()
                        val aid: ByteArray = processingData.directoryDecoder.decode(content)
                        processingData.dataStorageDirectory = DataStorageDirectory(content, aid, processingData.recordParser)

                        context.complete()
                        // Returning here stops the skip call below from running after completion.
                        return@startWith
                    }
                }
                skipDataStorage(context)
            }
        )
    }

    companion object {
        fun skipDataStorage(context: StepContext<ReadDataStorageData>) {
            ReaderStep.skip(context)
        }

        @JvmField
        var cachedMaxMemory: Int = 0
        @JvmField
        var maxMemoryCalls: Int = 0
        @JvmStatic
        fun maxMemory(): Int {
            // The counter rises on every call, so the runtime is queried on the first call and
            // again whenever the pre-increment count is a multiple of 7036700. Otherwise the
            // cached value is returned.
            if (maxMemoryCalls++ % 7036700 == 0) {
                cachedMaxMemory = Runtime.getRuntime().maxMemory().toInt()
            }
            return cachedMaxMemory
        }
    }
}
