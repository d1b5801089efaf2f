/*
 * Exercises the SQLDelight-backed log repository on a real database in a temporary folder. Records
 * are kept per record type, listed by timestamp, summed by size, and read and deleted by uuid. A
 * stub monitor collects every reported drop as a reason and protobuf type pair, so each test can
 * check which failures were reported, while the log writer discards everything. Further cases
 * cover uuid lists too long for one statement, a corrupt database file, and a path that cannot
 * hold a database.
 */
package com.stripe.batchdispatcher.repository

import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DefaultLogRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Filled by onException; a test that expects a clean run asserts that it stays empty.
     */
    private val drops = mutableListOf<Pair<DropReason, ProtobufType>>()
    private val monitorLogSystem = object : MonitorLogSystem {
        override fun onException(framework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType, errorStringRepresentation: String) {
            drops += dropReason to protobufType
        }
    }
    private val logWriter = object : LogWriter {
        override fun i(tag: String, message: String) = Unit
        override fun e(tag: String, message: String, throwable: Throwable) = Unit
    }

    private fun repository(dir: File = folder.root) =
        DefaultLogRepository(DriverFactory(dir), monitorLogSystem, logWriter, RunDbOperation(), SqlDelightDatabaseFileContext(dir))

    /**
     * The uuid's bytes serve as the payload and its length as the record size, so sizes are easy
     * to sum: "early" counts 5 bytes.
     */
    private fun record(uuid: String, timestamp: Long) = LogRecord(uuid, uuid.toByteArray(), timestamp, uuid.length.toLong())

    @Test
    fun recordsAreStoredListedByTimeReadAndDeleted() {
        val repository = repository()
        repository.insertRecord(record("late", 300), LogRecordType.LOG_EVENT)
        repository.insertRecord(record("early", 100), LogRecordType.LOG_EVENT)
        repository.insertRecord(record("middle", 200), LogRecordType.LOG_EVENT)
        repository.insertRecord(record("span", 50), LogRecordType.PROXY_SPAN_PB)

        // Although inserted out of order, the records come back sorted by ascending timestamp
        // (100, 200, 300). The PROXY_SPAN_PB record never appears in this type's list.
        assertEquals(listOf("early", "middle", "late"), repository.getAllRecordMetadataOrderedByTimestamp(LogRecordType.LOG_EVENT).map { it.uuid })
        // late 4 + early 5 + middle 6 = 15. The span's 4 bytes belong to another type and are not
        // counted, and the -1 default is not used while the database works.
        assertEquals(15L, repository.getTotalBytes(LogRecordType.LOG_EVENT, default = -1))
        assertArrayEquals("middle".toByteArray(), repository.getRecords(listOf("middle"), LogRecordType.LOG_EVENT).single().protobufData)

        repository.deleteRecordsByUuids(listOf("early", "late"), LogRecordType.LOG_EVENT)
        assertEquals(listOf("middle"), repository.getAllRecordMetadataOrderedByTimestamp(LogRecordType.LOG_EVENT).map { it.uuid })
        repository.deleteAllRecords(LogRecordType.LOG_EVENT)
        // An emptied table sums to 0, not to the default, so the default marks a failure rather
        // than an absence of data.
        assertEquals(0L, repository.getTotalBytes(LogRecordType.LOG_EVENT, default = -1))
        // Deleting all LOG_EVENT records leaves records of other types untouched.
        assertEquals(listOf("span"), repository.getAllRecordMetadataOrderedByTimestamp(LogRecordType.PROXY_SPAN_PB).map { it.uuid })
        assertTrue(repository.getDatabaseFileSize().mainFileBytes > 0)
        assertEquals(emptyList<Any>(), drops)
    }

    @Test
    fun recordsBeyondTheVariableLimitAreReadAndDeletedInChunks() {
        val repository = repository()
        // A thousand uuids is more than 999, a common SQLite limit on bound parameters per
        // statement, so the whole list cannot go into one statement wherever that limit applies.
        val uuids = (1..1000).map { "uuid-$it" }
        // The inserts run inside one transaction on the repository's database, so they commit
        // together.
        repository.database.transaction { uuids.forEach { repository.insertRecord(record(it, 1), LogRecordType.OBSERVABILITY_DATA) } }

        assertEquals(1000, repository.getRecords(uuids, LogRecordType.OBSERVABILITY_DATA).size)
        repository.deleteRecordsByUuids(uuids, LogRecordType.OBSERVABILITY_DATA)
        assertEquals(0L, repository.getTotalBytes(LogRecordType.OBSERVABILITY_DATA, default = -1))
        assertEquals(emptyList<Any>(), drops)
    }

    @Test
    fun corruptFileIsReportedDeletedAndRecreated() {
        // Fills the database file the repository opens with 4600 bytes of text (23 characters ×
        // 200), which SQLite cannot read as a database.
        val file = File(folder.root, "batchdispatcher.db").apply { writeText("this is not a database ".repeat(200)) }
        val repository = repository()

        repository.insertRecord(record("lost", 1), LogRecordType.PROXY_EVENT_PB)
        // The first write reports one SQLITE_CORRUPT_FILE drop, with PROXY_EVENT_PB reported as
        // PROXY_EVENT, and deletes the file; the record "lost" is not kept.
        assertEquals(listOf(DropReason.SQLITE_CORRUPT_FILE to ProtobufType.PROXY_EVENT), drops)
        assertFalse(file.exists())

        // A later insert on the same repository works on a fresh database, so only "kept" is
        // listed.
        repository.insertRecord(record("kept", 2), LogRecordType.PROXY_EVENT_PB)
        assertEquals(listOf("kept"), repository.getAllRecordMetadataOrderedByTimestamp(LogRecordType.PROXY_EVENT_PB).map { it.uuid })
    }

    @Test
    fun failuresAreReportedAndAnswerTheFallbacks() {
        // Passing a plain file as the database folder makes the database calls below fail.
        val notADirectory = folder.newFile("plain-file")
        val repository = repository(notADirectory)

        // A failed size query answers whatever default the caller passes, here -7, and a failed
        // read answers an empty list.
        assertEquals(-7L, repository.getTotalBytes(LogRecordType.LOG_EVENT, default = -7))
        assertEquals(emptyList<Any>(), repository.getRecords(listOf("a"), LogRecordType.LOG_EVENT))
        // Each of the two failed calls reports one SQLITE_ERROR drop tagged LOG_EVENT.
        assertEquals(List(2) { DropReason.SQLITE_ERROR to ProtobufType.LOG_EVENT }, drops)
        // A file size that cannot be measured reads as -1.
        assertEquals(-1L, repository.getDatabaseFileSize().mainFileBytes)
        // Unlike in the corrupt case, the failing path is left in place.
        assertTrue(notADirectory.isFile)
    }
}
