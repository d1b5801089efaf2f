package com.sdk.stagestate

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/** The child state of the stage checks: the processing data it is built from. */
class StageState(@JvmField val processingData: ProcessingData)
