/*
 * Runs the data storage write phase of a card transaction when the kernel has data storage enabled
 * and the card's answer matches what the kernel expects. It checks how many write data storage
 * templates the card returned, then compares the card feature version and descriptor with the
 * expected ones. Only after both checks does it send each queued write to the card on an async
 * task. The shared data storage state records the start, a status bit, a per-write counter and
 * completion, and each path ends in the same FlowNavigator.proceed call, either directly or from
 * an async callback.
 */
package com.s.datastorage

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.s.ds.ByteCodec
import com.s.bytes.UnsignedBytes
import com.sdk.card.FeatureDescriptor as CardFeatureDescriptor
import com.s.command.CommandFailedException
import com.s.flow.FlowNavigator
import com.s.ee.FlowStep
import com.s.flow.TransactionContext
import com.s.dm.ByteInfo

class DataStorageStep : FlowStep<TransactionContext> {

    override fun execute(context: TransactionContext) {
        // When data storage is disabled, nothing is marked as started and the flow moves straight
        // on at the end of the method.
        if (context.processingData().kernelData.dataStorageEnabled) {
            val data = context.processingData()
            data.dataStorageStarted = true
            val kernelData = data.kernelData
            // the card has to return as many write data storage templates as expected
            val templateCount = kernelData.cardTlvs.count {
                it.tag == EmvTag.WRITE_DATA_STORAGE_TEMPLATE.tag()
            }
            // A mismatch in the count skips the writes and falls through to the proceed call after
            // this block, for example when the card returns two templates and three are expected.
            if (templateCount == kernelData.expectedTemplateCount) {
                val version = data.expectedCardFeatureVersion()
                val descriptor = data.expectedCardFeatureDescriptor()
                version?.content?.let { ByteCodec.toHexString(it) }
                // Both expected values must be present; if either is null, no comparison is made
                // and no write is sent.
                if (descriptor != null && version != null) {
                    val expectedVersion = data.expectedCardFeatureVersion()
                    val expectedDescriptor = data.expectedCardFeatureDescriptor()
                    val cardData = data.kernelData
                    val descriptorContent = cardData.cardTlvs.firstOrNull {
                        it.tag == EmvTag.CARD_FEATURE_DESCRIPTOR.tag()
                    }?.content
                    val cardDescriptor = descriptorContent?.let { CardFeatureDescriptor(it) }
                    val versionTlv = cardData.cardTlvs.firstOrNull {
                        it.tag == EmvTag.CARD_FEATURE_VERSION_NUMBER.tag()
                    }
                    // write only when the card feature version and descriptor match the expected ones
                    val matches = expectedVersion?.content?.let { expected ->
                        expected.contentEquals(versionTlv?.content ?: ByteArray(0)) &&
                            expectedDescriptor?.toByteArray() != null && cardDescriptor != null &&
                            expectedDescriptor.toByteArray().contentEquals(cardDescriptor.toByteArray())
                    } ?: false
                    versionTlv?.content?.let { ByteCodec.toHexString(it) }
                    if (matches) {
                        val state = data.dataStorageState()
                        // Completion is cleared before any write, so that only the success
                        // callback sets it again after the list has been sent.
                        state.setCompleted(false)
                        state.statusByte.set(ByteInfo.Bit.EIGHTH)
                        val writes = context.processingData().kernelData.dataStorageWrites
                        writes.size
                        if (writes.isNotEmpty()) {
                            // The first lambda sends the writes, the second marks the state
                            // completed before moving on, and the third moves on without marking
                            // it. The return below keeps this method from calling proceed itself
                            // while the task is pending.
                            context.executeAsync({
                                for (tlv in writes) {
                                    val transceiver = context.transceiver()
                                    val content = tlv.content ?: ByteArray(0)
                                    // A failed send throws, which ends the loop, so the later
                                    // writes in the list are not sent.
                                    if (!transceiver.send(content).isSuccessful) {
                                        throw CommandFailedException(
                                            "IO execution failed of the WriteDataStorage Command for:$tlv"
                                        )
                                    }
                                    val current = context.processingData().dataStorageState()
                                    // increment the counter kept in the status byte
                                    current.statusByte = ByteInfo(
                                        ((UnsignedBytes.toUnsigned(current.statusByte.value()) and current.counterMask) + 1).toByte()
                                    )
                                    UnsignedBytes.toUnsigned(context.processingData().dataStorageState().statusByte.value())
                                }
                            }, { _ ->
                                context.processingData().dataStorageState().setCompleted(true)
                                FlowNavigator.proceed(context, 0, null, true, 1)
                            }, { _ ->
                                FlowNavigator.proceed(context, 0, null, true, 1)
                            })
                            return
                        }
                        // With a matching card but no queued writes, the state stays not completed
                        // and the flow proceeds at once.
                        FlowNavigator.proceed(context, 0, null, true, 1)
                        return
                    }
                }
            }
            FlowNavigator.proceed(context, 0, null, true, 1)
            return
        }
        FlowNavigator.proceed(context, 0, null, true, 1)
    }
}
