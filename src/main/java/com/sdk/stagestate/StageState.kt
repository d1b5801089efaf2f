package com.sdk.stagestate

import com.sdk.rules.TagPayload
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/**
 * The child state of the stage checks (the tag steps' TagPayload): the processing data it is built
 * from, whose PDOL data objects are the entries the checks fill.
 */
class StageState(@JvmField val processingData: ProcessingData) : TagPayload(processingData.tlvStore())
