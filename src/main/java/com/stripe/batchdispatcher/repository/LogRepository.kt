package com.stripe.batchdispatcher.repository

/** The kinds of log record the batch dispatcher stores, one table each. */
enum class LogRecordType { LOG_EVENT, OBSERVABILITY_DATA, PROXY_EVENT_PB, PROXY_SPAN_PB }

class LogRecord(val uuid: String, val protobufData: ByteArray, val timestamp: Long, val sizeBytes: Long)

data class LogRecordMetadata(val uuid: String, val timestamp: Long, val sizeBytes: Long)

/** Sizes of the database files; -1 each, with [unresolvableReason], when they could not be read. */
data class DatabaseFileSizeReport(
    val mainFileBytes: Long,
    val journalBytes: Long,
    val walBytes: Long,
    val shmBytes: Long,
    val unresolvableReason: String? = null,
)

/** Stores log records until the batch dispatcher has sent them. */
internal interface LogRepository {
    fun insertRecord(logRecord: LogRecord, recordType: LogRecordType)

    fun getTotalBytes(recordType: LogRecordType, default: Long): Long

    fun getAllRecordMetadataOrderedByTimestamp(recordType: LogRecordType): List<LogRecordMetadata>

    fun getRecords(uuids: List<String>, recordType: LogRecordType): List<LogRecord>

    fun deleteRecordsByUuids(uuids: List<String>, recordType: LogRecordType)

    fun deleteAllRecords(recordType: LogRecordType)

    fun getDatabaseFileSize(): DatabaseFileSizeReport
}
