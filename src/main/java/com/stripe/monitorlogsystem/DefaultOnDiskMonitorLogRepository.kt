/*
 * Stores monitor records on disk in a SQLDelight database with two tables, one for encoded
 * ObservabilityData and one for encoded ProxySpanPb messages. Each row holds a random uuid, the
 * encoded bytes, a timestamp given by the caller and the byte size. The database and its driver
 * open lazily on first access and are cleared by closeDb, so the next access reopens them. Every
 * query goes through runDb, which logs failures and closes and deletes a corrupt file. Reads turn
 * failures into empty lists, inserts fall back to the in-memory repository, and deletes only log.
 */
package com.stripe.monitorlogsystem

import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.data.MonitorDb
import com.stripe.monitorlogsystem.data.MonitorObservabilityDataQueries
import com.stripe.monitorlogsystem.data.MonitorProxySpanPbQueries
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import com.stripe.sqldelight.DbOutcome
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import com.stripe.sqldelight.throwable
import app.cash.sqldelight.db.SqlDriver
import java.util.UUID

/**
 * Implementation of [OnDiskMonitorLogRepository] using SQLDelight.
 * Database operations are run through [runDbOperation].
 */
internal class DefaultOnDiskMonitorLogRepository(
    private val driverFactory: DriverFactory,
    private val logWriter: LogWriter,
    private val runDbOperation: RunDbOperation,
    private val databaseFileContext: SqlDelightDatabaseFileContext,
    private val inMemoryMonitorLogRepository: InMemoryMonitorLogRepository
) : OnDiskMonitorLogRepository {
    /**
     * The same name is used to create the driver and to delete the file after corruption, so both
     * always act on the same file.
     */
    private val dbFileName = "monitor_logsystem.db"
    private var _database: MonitorDb? = null
    /**
     * Creates the database on first use, or after closeDb has reset _database. Every query getter
     * goes through here, so a deleted corrupt file is replaced by a fresh one on the next
     * operation.
     */
    private val database: MonitorDb
        get() {
            if (_database == null) {
                _database = createDatabase()
            }
            return _database!!
        }
    /**
     * Kept only so closeDb can close the connection; createDatabase sets it together with
     * _database.
     */
    private var driver: SqlDriver? = null

    private fun createDatabase(): MonitorDb {
        logWriter.i(tag = TAG, message = "Creating $dbFileName")
        val newDriver = driverFactory.createDriver(
            schema = MonitorDb.Schema,
            dbFileName = dbFileName
        )
        driver = newDriver
        return MonitorDb(
            driver = newDriver
        )
    }

    /**
     * Clears both fields after closing, so the next access to database builds a new driver and
     * does not reuse the closed one.
     */
    private fun closeDb() {
        driver?.close()
        driver = null
        _database = null
    }

    /**
     * Resolved through database on each access rather than cached, so the queries always belong to
     * the database that is currently open.
     */
    private val observabilityDataQueries: MonitorObservabilityDataQueries
        get() = database.monitorObservabilityDataQueries

    private val proxySpanPbQueries: MonitorProxySpanPbQueries
        get() = database.monitorProxySpanPbQueries

    // Intentionally no throw. DbOutcome.Failure on a simple select should be treated as a no-op.
    private fun getRecordsByUuidChunk(
        uuidChunk: List<String>,
        recordType: MonitorRecordType
    ): List<MonitorRecord> {
        // Each chunk is a separate runDb call, so a failed chunk gives an empty list while the
        // other chunks still return their rows.
        val result = runDb {
            when (recordType) {
                MonitorRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.selectByUuids(
                    uuids = uuidChunk
                ).executeAsList().map {
                    MonitorRecord(
                        uuid = it.uuid,
                        data = it.protobuf_data,
                        estimatedTimestampMillis = it.timestamp,
                        estimatedSizeBytes = it.size_bytes
                    )
                }

                MonitorRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.selectByUuids(
                    uuids = uuidChunk
                ).executeAsList().map {
                    MonitorRecord(
                        uuid = it.uuid,
                        data = it.protobuf_data,
                        estimatedTimestampMillis = it.timestamp,
                        estimatedSizeBytes = it.size_bytes
                    )
                }
            }
        }
        return when (result) {
            is DbOutcome.Failure -> emptyList()
            is DbOutcome.Success -> result.value
        }
    }

    // Intentionally no throw. DbOutcome.Failure on a simple select should be treated as a no-op.
    override fun getAllRecordMetadata(recordType: MonitorRecordType): List<MonitorRecordMetadata> {
        val result = runDb {
            when (recordType) {
                MonitorRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.allRecordMetadataOrderedByTimestamp().executeAsList()
                    .map {
                        MonitorRecordMetadata(
                            uuid = it.uuid,
                            estimatedSizeBytes = it.size_bytes,
                            estimatedTimestampMillis = it.timestamp
                        )
                    }

                MonitorRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.allRecordMetadataOrderedByTimestamp()
                    .executeAsList()
                    .map {
                        MonitorRecordMetadata(
                            uuid = it.uuid,
                            estimatedSizeBytes = it.size_bytes,
                            estimatedTimestampMillis = it.timestamp
                        )
                    }
            }
        }
        return when (result) {
            is DbOutcome.Failure -> emptyList()
            is DbOutcome.Success -> result.value
        }
    }

    override fun getRecords(
        uuids: List<String>,
        recordType: MonitorRecordType
    ): List<MonitorRecord> {
        // Queries are split into chunks of 900 uuids each
        val chunkedUuids = uuids.chunked(900)
        // Example: 2,000 uuids become chunks of 900, 900 and 200, and the rows of each chunk are
        // appended in chunk order. A uuid with no stored row is simply absent from the result.
        val results: MutableList<MonitorRecord> = mutableListOf()
        chunkedUuids.forEach {
            results += getRecordsByUuidChunk(uuidChunk = it, recordType = recordType)
        }
        return results
    }

    /**
     * Runs block against the current database through runDbOperation and returns the outcome
     * unchanged. On failure it logs, and only for CorruptFile does it close the connection and
     * delete the file; any other failure is only logged. Callers use the property getters rather
     * than the block argument, and these resolve to the same database.
     */
    private fun <T> runDb(block: (MonitorDb) -> T): DbOutcome<T> {
        val operation = runDbOperation.runOperation { block(database) }
        when (operation) {
            is DbOutcome.Success -> return operation
            is DbOutcome.Failure -> {
                val throwable = operation.throwable
                logWriter.e(
                    tag = TAG,
                    message = "Error while running MonitorDb operation",
                    throwable = throwable
                )
                // A corrupt database file is dropped so it gets recreated on next access
                when (operation) {
                    is DbOutcome.Failure.CorruptFile -> {
                        closeDb()
                        databaseFileContext.deleteDatabaseFile(dbFileName)
                    }
                }
            }
        }
        return operation
    }

    /**
     * Encodes the message once so that the stored bytes and size_bytes agree. Each insert gets a
     * new random uuid, so inserting the same data twice stores two rows.
     */
    override fun insertObservabilityData(observabilityData: ObservabilityData, timestamp: Long) {
        val operation = runDb {
            val data = observabilityData.encode()
            observabilityDataQueries.insert(
                uuid = UUID.randomUUID().toString(),
                protobuf_data = data,
                timestamp = timestamp,
                size_bytes = data.size.toLong()
            )
        }
        // A record kept by the fallback is not in this database, so getRecords and
        // getAllRecordMetadata here will not return it.
        when (operation) {
            is DbOutcome.Success -> {
                // Nothing to do on success
            }

            is DbOutcome.Failure -> {
                // Failure on insert falls back to a best effort in-memory insert
                inMemoryMonitorLogRepository.insertObservabilityData(
                    observabilityData = observabilityData,
                    timestamp = timestamp
                )
            }
        }
    }

    /**
     * Same flow as insertObservabilityData, applied to the proxy span table.
     */
    override fun insertProxySpanPb(proxySpanPb: ProxySpanPb, timestamp: Long) {
        val operation = runDb {
            val data = proxySpanPb.encode()
            proxySpanPbQueries.insert(
                uuid = UUID.randomUUID().toString(),
                protobuf_data = data,
                timestamp = timestamp,
                size_bytes = data.size.toLong()
            )
        }
        when (operation) {
            is DbOutcome.Success -> {
                // Nothing to do on success
            }

            is DbOutcome.Failure -> {
                // Failure on insert falls back to a best effort in-memory insert
                inMemoryMonitorLogRepository.insertProxySpanPb(proxySpanPb, timestamp)
            }
        }
    }

    /**
     * Issues the delete without runDb, so it has no failure handling of its own;
     * deleteRecordsByUuids calls it inside one runDb block.
     */
    internal fun deleteRecordsByUuidsChunk(uuidChunk: List<String>, recordType: MonitorRecordType) {
        when (recordType) {
            MonitorRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.deleteByUuids(uuids = uuidChunk)

            MonitorRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.deleteByUuids(
                uuids = uuidChunk
            )
        }
    }

    override fun deleteRecordsByUuids(
        uuids: List<String>,
        recordType: MonitorRecordType
    ) {
        // All chunks run as one operation with a single outcome, which is not returned. A failure
        // is only logged, and a corrupt file is deleted as in runDb.
        runDb {
            uuids.chunked(900).forEach {
                deleteRecordsByUuidsChunk(uuidChunk = it, recordType = recordType)
            }
        }
    }

    private companion object {
        /**
         * The log tag is the simple name of the class.
         */
        val TAG = DefaultOnDiskMonitorLogRepository::class.simpleName.toString()
    }
}
