package com.stripe.sqldelight

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/** A row of a log table. */
data class LogTableRow(val uuid: String, val protobuf_data: ByteArray, val timestamp: Long, val size_bytes: Long)

/** The columns of a log table row less its data. */
data class LogTableMetadata(val uuid: String, val timestamp: Long, val size_bytes: Long)

/**
 * The queries of one log table, as SQLDelight generates them from:
 * ```
 * CREATE TABLE IF NOT EXISTS <table> (uuid TEXT NOT NULL PRIMARY KEY, protobuf_data BLOB NOT NULL,
 *     timestamp INTEGER NOT NULL, size_bytes INTEGER NOT NULL);
 * insert: INSERT INTO <table> (uuid, protobuf_data, timestamp, size_bytes) VALUES (?, ?, ?, ?);
 * totalBytes: SELECT COALESCE(SUM(size_bytes), 0) FROM <table>;
 * allRecordMetadataOrderedByTimestamp: SELECT uuid, timestamp, size_bytes FROM <table> ORDER BY timestamp;
 * selectByUuids: SELECT * FROM <table> WHERE uuid IN ?;
 * deleteByUuids: DELETE FROM <table> WHERE uuid IN ?;
 * deleteAllRecords: DELETE FROM <table>;
 * ```
 */
abstract class LogTableQueries(driver: SqlDriver, private val table: String) : TransacterImpl(driver) {
    private val fileName = "$table.sq"

    fun insert(uuid: String, protobuf_data: ByteArray, timestamp: Long, size_bytes: Long) {
        val id = "$table.insert".hashCode()
        driver.execute(id, "INSERT INTO $table (uuid, protobuf_data, timestamp, size_bytes) VALUES (?, ?, ?, ?)", 4) {
            bindString(0, uuid)
            bindBytes(1, protobuf_data)
            bindLong(2, timestamp)
            bindLong(3, size_bytes)
        }
        notifyQueries(id) { emit -> emit(table) }
    }

    fun totalBytes(): Query<Long> =
        Query("$table.totalBytes".hashCode(), arrayOf(table), driver, fileName, "totalBytes",
            "SELECT COALESCE(SUM(size_bytes), 0) FROM $table") { cursor -> cursor.getLong(0)!! }

    fun allRecordMetadataOrderedByTimestamp(): Query<LogTableMetadata> =
        Query("$table.allRecordMetadataOrderedByTimestamp".hashCode(), arrayOf(table), driver, fileName,
            "allRecordMetadataOrderedByTimestamp", "SELECT uuid, timestamp, size_bytes FROM $table ORDER BY timestamp") { cursor ->
            LogTableMetadata(cursor.getString(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!)
        }

    fun selectByUuids(uuids: Collection<String>): ExecutableQuery<LogTableRow> =
        object : ExecutableQuery<LogTableRow>({ cursor -> cursor.toRow() }) {
            override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null, "SELECT uuid, protobuf_data, timestamp, size_bytes FROM $table WHERE uuid IN ${createArguments(uuids.size)}",
                    mapper, uuids.size) { uuids.forEachIndexed { index, uuid -> bindString(index, uuid) } }
        }

    fun deleteByUuids(uuids: Collection<String>) {
        driver.execute(null, "DELETE FROM $table WHERE uuid IN ${createArguments(uuids.size)}", uuids.size) {
            uuids.forEachIndexed { index, uuid -> bindString(index, uuid) }
        }
        notifyQueries("$table.deleteByUuids".hashCode()) { emit -> emit(table) }
    }

    fun deleteAllRecords() {
        val id = "$table.deleteAllRecords".hashCode()
        driver.execute(id, "DELETE FROM $table", 0)
        notifyQueries(id) { emit -> emit(table) }
    }

    private fun SqlCursor.toRow() = LogTableRow(getString(0)!!, getBytes(1)!!, getLong(2)!!, getLong(3)!!)

    companion object {
        /** The schema of a database made of the log [tables]. */
        fun schema(vararg tables: String): SqlSchema<QueryResult.Value<Unit>> =
            object : SqlSchema<QueryResult.Value<Unit>> {
                override val version: Long = 1

                override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
                    tables.forEach {
                        driver.execute(null, "CREATE TABLE IF NOT EXISTS $it (uuid TEXT NOT NULL PRIMARY KEY, " +
                            "protobuf_data BLOB NOT NULL, timestamp INTEGER NOT NULL, size_bytes INTEGER NOT NULL)", 0)
                    }
                    return QueryResult.Unit
                }

                override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: app.cash.sqldelight.db.AfterVersion) =
                    QueryResult.Unit
            }
    }
}
