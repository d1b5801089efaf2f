/*
 * Stores log records of four kinds in one SQLite database through SQLDelight, with one query set
 * for each LogRecordType, behind the LogRepository interface. The database and its driver are
 * built lazily on first use of database and cached in two fields; closeDb clears both so the next
 * access opens a fresh file. Every record operation runs its body through runDb, which logs any
 * failure, reports it to monitorLogSystem, and on a corrupt-file failure closes the driver and
 * deletes the file. Reads turn a failure into a caller-given default or an empty list, while
 * writes drop the outcome. Reads and deletes by uuid split their input into chunks of 900.
 */
package com.stripe.batchdispatcher.repository

import com.stripe.batchdispatcher.data.BatchDispatcherDb
import com.stripe.batchdispatcher.data.BatchDispatcherLogEventQueries
import com.stripe.batchdispatcher.data.BatchDispatcherObservabilityDataQueries
import com.stripe.batchdispatcher.data.BatchDispatcherProxyEventPbQueries
import com.stripe.batchdispatcher.data.BatchDispatcherProxySpanPbQueries
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.monitorlogsystem.dropReason
import com.stripe.sqldelight.DatabaseFileSize
import com.stripe.sqldelight.DbOutcome
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import com.stripe.sqldelight.throwable
import app.cash.sqldelight.db.SqlDriver

internal class DefaultLogRepository(
    private val driverFactory: DriverFactory,
    private val monitorLogSystem: MonitorLogSystem,
    private val logWriter: LogWriter,
    private val runDbOperation: RunDbOperation,
    private val databaseFileContext: SqlDelightDatabaseFileContext,
) : LogRepository {
    /**
     * The driver the current database was built on, set only in createDatabase, so that closeDb
     * closes that same connection.
     */
    private var driver: SqlDriver? = null

    /**
     * Backing field for database; null means not built yet, or closed after a corrupt-file
     * failure.
     */
    private var _database: BatchDispatcherDb? = null
    /**
     * Returns the cached instance, or builds and caches one; once closeDb has nulled the field,
     * the next access creates a new database file.
     */
    internal val database: BatchDispatcherDb
        get() = _database ?: createDatabase().also { _database = it }

    private fun createDatabase(): BatchDispatcherDb {
        // Passes the schema and file name to driverFactory and keeps the driver as a side effect
        // before wrapping it, so the two fields always describe the same connection.
        logWriter.i(TAG, "Creating batchdispatcher.db")
        return BatchDispatcherDb(
            driverFactory.createDriver(BatchDispatcherDb.Schema, "batchdispatcher.db")
                .also {
                    driver = it
                },
        )
    }

    /**
     * Closing comes before nulling so the open driver can still be reached; clearing _database
     * makes the database getter rebuild on its next use.
     */
    private fun closeDb() {
        driver?.close()
        driver = null
        _database = null
    }

    /**
     * These getters resolve through database on every call rather than caching a query object, so
     * after a rebuild they never point at the closed database.
     */
    internal val logEventQueries: BatchDispatcherLogEventQueries
        get() = database.batchDispatcherLogEventQueries

    internal val observabilityDataQueries: BatchDispatcherObservabilityDataQueries
        get() = database.batchDispatcherObservabilityDataQueries

    internal val proxyEventPbQueries: BatchDispatcherProxyEventPbQueries
        get() = database.batchDispatcherProxyEventPbQueries

    internal val proxySpanPbQueries: BatchDispatcherProxySpanPbQueries
        get() = database.batchDispatcherProxySpanPbQueries

    // Runs the block against the database; failures are logged and reported to monitoring.
    private fun <T> runDb(
        recordType: LogRecordType,
        block: BatchDispatcherDb.() -> T,
    ): DbOutcome<T> {
        // The block bodies in this class call the repository's query getters, which also go
        // through database, so a database deleted by an earlier failure is recreated here.
        val outcome = runDbOperation.runOperation { database.block() }
        if (outcome is DbOutcome.Failure) {
            // The drop reason and error text are taken from the outcome before any close or
            // delete, so the report describes the original failure.
            val exception = outcome.throwable
            val dropReason = outcome.dropReason
            val errorMessage = exception.toErrorMessage()
            logWriter.e(TAG, "Error while running BatchDispatcherDb operation", exception)
            // Only the CorruptFile failure removes the file; any other failure leaves the open
            // database in place for the next call.
            if (outcome is DbOutcome.Failure.CorruptFile) {
                // Closing the driver releases the corrupt database file before delete.
                closeDb()
                // Delete the DB (can't be fixed) - next operation will recreate.
                databaseFileContext.deleteDatabaseFile("batchdispatcher.db")
            }

            // Monitoring is notified for every failure kind, after any file deletion, tagged with
            // the protobuf type of the record type involved.
            monitorLogSystem.onException(
                framework = LoggingFramework.SQLITE_KMP,
                dropReason = dropReason,
                protobufType = recordType.toProtobufType(),
                errorStringRepresentation = errorMessage,
            )
        }
        // The outcome is returned unchanged so that each caller picks its own fallback.
        return outcome
    }

    /**
     * For an IllegalStateException this gives "IllegalStateException - " followed by the full
     * stack trace; for an anonymous class simpleName is null and the prefix becomes "null".
     */
    private fun Throwable.toErrorMessage(): String = this::class.simpleName.toString() + " - " + this.stackTraceToString()

    /**
     * The when is exhaustive, so adding a LogRecordType fails compilation until it is mapped here
     * too.
     */
    private fun LogRecordType.toProtobufType(): ProtobufType =
        when (this) {
            LogRecordType.LOG_EVENT -> ProtobufType.LOG_EVENT
            LogRecordType.OBSERVABILITY_DATA -> ProtobufType.OBSERVABILITY_DATA
            LogRecordType.PROXY_EVENT_PB -> ProtobufType.PROXY_EVENT
            LogRecordType.PROXY_SPAN_PB -> ProtobufType.PROXY_SPAN
        }

    /**
     * The outcome of the insert is discarded, so callers never see a failed insert except through
     * the log and monitoring.
     */
    override fun insertRecord(
        logRecord: LogRecord,
        recordType: LogRecordType,
    ) {
        runDb(recordType) {
            when (recordType) {
                LogRecordType.LOG_EVENT -> logEventQueries.insert(logRecord.uuid, logRecord.protobufData, logRecord.timestamp, logRecord.sizeBytes)
                LogRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.insert(logRecord.uuid, logRecord.protobufData, logRecord.timestamp, logRecord.sizeBytes)
                LogRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.insert(logRecord.uuid, logRecord.protobufData, logRecord.timestamp, logRecord.sizeBytes)
                LogRecordType.PROXY_EVENT_PB -> proxyEventPbQueries.insert(logRecord.uuid, logRecord.protobufData, logRecord.timestamp, logRecord.sizeBytes)
            }
        }
    }

    /**
     * executeAsOne requires the query to yield exactly one row; if it fails, or the read fails,
     * the caller's default comes back, so with default 0 a failed read looks the same as a table
     * holding 0 bytes.
     */
    override fun getTotalBytes(
        recordType: LogRecordType,
        default: Long,
    ): Long =
        when (
            val outcome = runDb(recordType) {
                when (recordType) {
                    LogRecordType.LOG_EVENT -> logEventQueries.totalBytes().executeAsOne()
                    LogRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.totalBytes().executeAsOne()
                    LogRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.totalBytes().executeAsOne()
                    LogRecordType.PROXY_EVENT_PB -> proxyEventPbQueries.totalBytes().executeAsOne()
                }
            }
        ) {
            is DbOutcome.Failure -> default
            is DbOutcome.Success -> outcome.value
        }

    /**
     * Returns uuid, timestamp and size without the protobuf payload, in the order the query gives;
     * a failure gives an empty list, which is indistinguishable from an empty table.
     */
    override fun getAllRecordMetadataOrderedByTimestamp(recordType: LogRecordType): List<LogRecordMetadata> {
        return when (
            val outcome = runDb(recordType) {
                when (recordType) {
                    LogRecordType.LOG_EVENT -> {
                        logEventQueries.allRecordMetadataOrderedByTimestamp().executeAsList().map {
                            LogRecordMetadata(
                                uuid = it.uuid,
                                timestamp = it.timestamp,
                                sizeBytes = it.size_bytes,
                            )
                        }
                    }

                    LogRecordType.OBSERVABILITY_DATA -> {
                        observabilityDataQueries.allRecordMetadataOrderedByTimestamp().executeAsList().map {
                            LogRecordMetadata(
                                uuid = it.uuid,
                                timestamp = it.timestamp,
                                sizeBytes = it.size_bytes,
                            )
                        }
                    }

                    LogRecordType.PROXY_SPAN_PB -> {
                        proxySpanPbQueries.allRecordMetadataOrderedByTimestamp().executeAsList().map {
                            LogRecordMetadata(
                                uuid = it.uuid,
                                timestamp = it.timestamp,
                                sizeBytes = it.size_bytes,
                            )
                        }
                    }

                    LogRecordType.PROXY_EVENT_PB -> {
                        proxyEventPbQueries.allRecordMetadataOrderedByTimestamp().executeAsList().map {
                            LogRecordMetadata(
                                uuid = it.uuid,
                                timestamp = it.timestamp,
                                sizeBytes = it.size_bytes,
                            )
                        }
                    }
                }
            }
        ) {
            is DbOutcome.Failure -> emptyList()
            is DbOutcome.Success -> outcome.value
        }
    }

    /**
     * Uuids go to selectByUuids in chunks of 900, under SQLite's bound-variable limit; an empty
     * result may mean either no matches or a failed read.
     */
    override fun getRecords(
        uuids: List<String>,
        recordType: LogRecordType,
    ): List<LogRecord> =
        when (val outcome = runDb(recordType) { uuids.chunked(900).flatMap { getRecordsByUuidChunk(it, recordType) } }) {
            is DbOutcome.Failure -> emptyList()
            is DbOutcome.Success -> outcome.value
        }

    /**
     * Deletes in chunks of 900 within one runDb; chunks deleted before a failure stay deleted, and
     * the failure is not retried here.
     */
    override fun deleteRecordsByUuids(
        uuids: List<String>,
        recordType: LogRecordType,
    ) {
        // For 2000 uuids, chunked(900) gives chunks of 900, 900 and 200, so three delete
        // statements run in order inside one runDb call.
        runDb(recordType) { uuids.chunked(900).forEach { deleteRecordsByUuidsChunk(it, recordType) } }
    }

    /**
     * Clears only the table for the given record type; the other three tables are left untouched.
     */
    override fun deleteAllRecords(recordType: LogRecordType) {
        runDb(recordType) {
            when (recordType) {
                LogRecordType.LOG_EVENT -> logEventQueries.deleteAllRecords()
                LogRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.deleteAllRecords()
                LogRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.deleteAllRecords()
                LogRecordType.PROXY_EVENT_PB -> proxyEventPbQueries.deleteAllRecords()
            }
        }
    }

    /**
     * Reads the sizes straight from databaseFileContext rather than through runDb, so this neither
     * opens the database nor reports failures to monitoring.
     */
    override fun getDatabaseFileSize(): DatabaseFileSizeReport {
        return when (val report = databaseFileContext.getDatabaseFileSize("batchdispatcher.db")) {
            is DatabaseFileSize.Measured -> DatabaseFileSizeReport(
                mainFileBytes = report.mainFileBytes,
                journalBytes = report.journalBytes,
                walBytes = report.walBytes,
                shmBytes = report.shmBytes,
            )
            is DatabaseFileSize.Unresolvable -> DatabaseFileSizeReport(
                // Sizes are unknown here; -1 makes that obvious if they get used.
                mainFileBytes = -1,
                journalBytes = -1,
                walBytes = -1,
                shmBytes = -1,
                unresolvableReason = report.reason,
            )
        }
    }

    /**
     * These chunk helpers do no chunking of their own and are meant to be called from the chunked
     * loops inside runDb; this one returns whatever deleteByUuids returns for the chosen table.
     */
    internal fun deleteRecordsByUuidsChunk(
        uuidChunk: List<String>,
        recordType: LogRecordType,
    ) = when (recordType) {
        LogRecordType.LOG_EVENT -> logEventQueries.deleteByUuids(uuidChunk)
        LogRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.deleteByUuids(uuidChunk)
        LogRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.deleteByUuids(uuidChunk)
        LogRecordType.PROXY_EVENT_PB -> proxyEventPbQueries.deleteByUuids(uuidChunk)
    }

    /**
     * Copies the snake_case columns of the generated row types into LogRecord; branch order
     * differs from the other whens, but every record type is covered.
     */
    internal fun getRecordsByUuidChunk(
        uuids: List<String>,
        recordType: LogRecordType,
    ): List<LogRecord> =
        when (recordType) {
            LogRecordType.PROXY_SPAN_PB -> {
                proxySpanPbQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        protobufData = it.protobuf_data,
                        timestamp = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
            }
            LogRecordType.OBSERVABILITY_DATA -> {
                observabilityDataQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        protobufData = it.protobuf_data,
                        timestamp = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
            }
            LogRecordType.PROXY_EVENT_PB -> {
                proxyEventPbQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        protobufData = it.protobuf_data,
                        timestamp = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
            }
            LogRecordType.LOG_EVENT -> {
                logEventQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        protobufData = it.protobuf_data,
                        timestamp = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
            }
        }

    companion object {
        /**
         * Log tag taken from the class's simple name, used by every log line written here.
         */
        private val TAG = DefaultLogRepository::class.simpleName.toString()
    }
}
