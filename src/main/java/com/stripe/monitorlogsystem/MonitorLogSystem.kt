package com.stripe.monitorlogsystem

import com.stripe.sqldelight.DbOutcome

enum class LoggingFramework { SQLITE_KMP }

/** The protobuf message kinds the log system stores and uploads. */
enum class ProtobufType { LOG_EVENT, OBSERVABILITY_DATA, PROXY_EVENT, PROXY_SPAN }

/** Why log records were dropped. */
enum class DropReason { SQLITE_CORRUPT_FILE, SQLITE_ERROR }

/** Size buckets of what a log system keeps on disk. */
enum class SizeOnDisk { UNDER_1_MB, UNDER_10_MB, OVER_10_MB }

val DbOutcome.Failure.dropReason: DropReason
    get() = when (this) {
        is DbOutcome.Failure.CorruptFile -> DropReason.SQLITE_CORRUPT_FILE
        else -> DropReason.SQLITE_ERROR
    }

/** Monitors the SDK's own logging: told about every record the log stores had to drop. */
interface MonitorLogSystem {
    fun onException(
        framework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        errorStringRepresentation: String,
    )
}

/** Creates the [MonitorLogSystem]. */
fun interface MonitorLogSystemFactory {
    fun create(): MonitorLogSystem
}

/** The feature flags of the monitor log system. */
interface MonitorLogSystemFeatureFlagRepository
