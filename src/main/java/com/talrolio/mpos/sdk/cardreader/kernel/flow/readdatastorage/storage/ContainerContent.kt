package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage

/** One data container read from the card: its id and the record the card returned for it. */
class ContainerContent(val containerId: ByteArray, val containerContent: ByteArray)
